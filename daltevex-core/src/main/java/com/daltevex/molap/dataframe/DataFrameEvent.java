package com.daltevex.molap.dataframe;

/**
 * Tells that a data frame changed: its rows or columns (structure), or only values.
 */
public class DataFrameEvent {
    private final boolean structureChanged;

    public DataFrameEvent(boolean structureChanged) {
        this.structureChanged = structureChanged;
    }

    /**
     * True when rows or columns were added or removed, false when only values changed.
     */
    public boolean isStructureChanged() {
        return structureChanged;
    }
}
