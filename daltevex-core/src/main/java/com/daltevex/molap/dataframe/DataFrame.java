package com.daltevex.molap.dataframe;

import java.util.List;

/**
 * Table of values: rows by columns, each column with a name and a value type. Listeners hear of
 * every change.
 */
public interface DataFrame<Row, Column, Value> {
    /**
     * The rows in display order.
     */
    List<Row> getRows();

    /**
     * The columns in display order.
     */
    List<Column> getColumns();

    String getColumnName(Column column);

    /**
     * The class of the values in the column, e.g. a Number subclass for numeric columns.
     */
    Class<?> getColumnType(Column column);

    Value getValueAt(Row row, Column column);

    void addDataFrameListener(DataFrameListener listener);

    void removeDataFrameListener(DataFrameListener listener);
}
