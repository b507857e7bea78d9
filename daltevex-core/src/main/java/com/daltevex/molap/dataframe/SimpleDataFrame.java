package com.daltevex.molap.dataframe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * In-memory data frame that can be filled and edited; each change is told to the listeners.
 */
public class SimpleDataFrame<Row, Column, Value> extends AbstractDataFrame<Row, Column, Value> {
    private final List<Row> rows = new ArrayList<>();
    private final List<Column> columns = new ArrayList<>();
    private final Map<Column, String> names = new HashMap<>();
    private final Map<Column, Class<?>> types = new HashMap<>();
    private final Map<Row, Map<Column, Value>> values = new HashMap<>();

    @Override
    public List<Row> getRows() {
        return Collections.unmodifiableList(rows);
    }

    @Override
    public List<Column> getColumns() {
        return Collections.unmodifiableList(columns);
    }

    @Override
    public String getColumnName(Column column) {
        return names.get(column);
    }

    @Override
    public Class<?> getColumnType(Column column) {
        return types.get(column);
    }

    /**
     * Null when the row or column is unknown or holds no value.
     */
    @Override
    public Value getValueAt(Row row, Column column) {
        Map<Column, Value> rowValues = values.get(row);
        return rowValues != null ? rowValues.get(column) : null;
    }

    public void addColumn(Column column, String name, Class<?> type) {
        columns.add(column);
        names.put(column, name);
        types.put(column, type);
        fireDataFrameChanged(true);
    }

    /**
     * Adds a row whose values are given in column order; missing values stay null.
     */
    @SafeVarargs
    public final void addRow(Row row, Value... rowValues) {
        Map<Column, Value> map = new HashMap<>();
        for (int i = 0; i < rowValues.length && i < columns.size(); i++) {
            map.put(columns.get(i), rowValues[i]);
        }
        rows.add(row);
        values.put(row, map);
        fireDataFrameChanged(true);
    }

    /**
     * Stores the value; listeners hear of it only when it differs from the one held.
     */
    public void setValueAt(Row row, Column column, Value value) {
        Map<Column, Value> rowValues = values.get(row);
        if (!Objects.equals(rowValues.get(column), value)) {
            rowValues.put(column, value);
            fireDataFrameChanged(false);
        }
    }
}
