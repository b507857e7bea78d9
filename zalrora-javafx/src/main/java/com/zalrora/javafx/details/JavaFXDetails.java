package com.zalrora.javafx.details;

import com.daltevex.table.Table;
import com.daltevex.table.javafx.JavaFXTableFactory;
import com.zalrora.TreeMapModel;
import com.zalrora.details.AbstractDetails;
import com.zalrora.details.DetailsDataFrame;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

/**
 * Creates a details view list for displaying the details of selected items in TreeMaps
 */
public class JavaFXDetails<N, Row, Column> extends AbstractDetails<Node, N, Row, Column, Color, Font> {
    /**
     * Instance of the details view list object
     */
    private Table<Node, Color, ?, Row, Column, Object> table;

    /**
     * Builds the table once, over a DetailsDataFrame view of the model.
     */
    public JavaFXDetails(TreeMapModel<N, Row, Column, Color, Font> treeMapModel) {
        this.table = JavaFXTableFactory.getInstance().createTable();
        this.table.setModel(new DetailsDataFrame<>(treeMapModel), null);
        // Columns share the table's width rather than extending past it.
        this.table.setColumnResizePolicy(com.daltevex.table.Table.ColumnResizePolicy.Constrained);
    }

    @Override
    public Node getNativeComponent() {
        return table.getNativeComponent();
    }
}
