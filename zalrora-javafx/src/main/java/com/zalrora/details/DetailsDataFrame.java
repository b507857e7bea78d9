package com.zalrora.details;

import com.daltevex.molap.dataframe.AbstractDataFrame;
import com.daltevex.molap.dataframe.DataFrame;
import com.zalrora.TreeMapModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows under the selected nodes of a tree map model, with every column of the model's data
 * frame. Listeners hear of each change of the selection or of the frame's data, so a table over
 * this frame follows the selection.
 */
public class DetailsDataFrame<N, Row, Column, Color, Font> extends AbstractDataFrame<Row, Column, Object> {
    private final TreeMapModel<N, Row, Column, Color, Font> model;

    public DetailsDataFrame(TreeMapModel<N, Row, Column, Color, Font> model) {
        this.model = model;
        model.getSelection().addSelectionListener(event -> fireDataFrameChanged(true));
        model.getDataFrame().addDataFrameListener(event -> fireDataFrameChanged(event.isStructureChanged()));
    }

    /**
     * The rows under each selected node, in selection order; a row under two selected nodes
     * comes once.
     */
    @Override
    public List<Row> getRows() {
        Set<Row> rows = new LinkedHashSet<>();
        for (N node : model.getSelection().getSelectedElements()) {
            rows.addAll(model.getRows(node));
        }
        return new ArrayList<>(rows);
    }

    @Override
    public List<Column> getColumns() {
        return new ArrayList<>(getDataFrame().getColumns());
    }

    @Override
    public String getColumnName(Column column) {
        return getDataFrame().getColumnName(column);
    }

    @Override
    public Class<?> getColumnType(Column column) {
        return getDataFrame().getColumnType(column);
    }

    @Override
    public Object getValueAt(Row row, Column column) {
        return getDataFrame().getValueAt(row, column);
    }

    private DataFrame<Row, Column, ?> getDataFrame() {
        return model.getDataFrame();
    }
}
