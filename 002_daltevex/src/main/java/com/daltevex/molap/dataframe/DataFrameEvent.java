package com.daltevex.molap.dataframe;

/**
 * Tells that a data frame changed: its rows or columns (structure), or only values.
 */
public class DataFrameEvent {
    private final DataFrame<?, ?, ?> source;
    private final boolean structureChanged;

    public DataFrameEvent(DataFrame<?, ?, ?> source, boolean structureChanged) {
        this.source = source;
        this.structureChanged = structureChanged;
    }

    public DataFrame<?, ?, ?> getSource() {
        return source;
    }

    /**
     * True when rows or columns were added or removed, false when only values changed.
     */
    public boolean isStructureChanged() {
        return structureChanged;
    }
}
