package com.zalrora;

/**
 * A column of the data frame as the tree map sees it: its name and value type.
 */
public class TreeMapField<N, Row, Column, Color, Font> {
    private final Column column;
    private final String name;
    private final Class<?> type;

    public TreeMapField(Column column, String name, Class<?> type) {
        this.column = column;
        this.name = name;
        this.type = type;
    }

    public Column getColumn() {
        return column;
    }

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }

    public boolean isNumeric() {
        return type != null && Number.class.isAssignableFrom(type);
    }

    @Override
    public String toString() {
        return name;
    }
}
