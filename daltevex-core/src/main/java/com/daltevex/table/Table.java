package com.daltevex.table;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.molap.dataframe.DataFrame;

/**
 * Shows a data frame as a table, one table row per frame row, following the frame's changes.
 */
public interface Table<Component, Color, Renderer, Row, Column, Value> extends CPComponent<Component> {
    /**
     * How the columns take the table's width.
     */
    enum ColumnResizePolicy {
        /**
         * Columns keep their widths and may extend past the table.
         */
        Unconstrained,
        /**
         * Columns share the table's width.
         */
        Constrained
    }

    /**
     * Makes the component shown in a cell; null leaves that cell as formatted text.
     */
    interface CellRenderer<Component, Row, Column> {
        CPComponent<? extends Component> render(Row row, Column column);
    }

    /**
     * Shows the data frame; with a null renderer every cell shows its formatted value.
     */
    void setModel(DataFrame<Row, Column, Value> dataFrame, Renderer renderer);

    void setColumnResizePolicy(ColumnResizePolicy policy);
}
