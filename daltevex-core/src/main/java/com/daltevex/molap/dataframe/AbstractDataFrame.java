/*
 * Gives data frames a listener list and a way to notify it. Subclasses call fireDataFrameChanged
 * after each change, passing true when rows or columns changed.
 */
package com.daltevex.molap.dataframe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of a data frame and tells them of changes.
 */
public abstract class AbstractDataFrame<Row, Column, Value> implements DataFrame<Row, Column, Value> {
    /**
     * Copy-on-write, so a listener may add or remove listeners during notification without
     * breaking the loop.
     */
    private final List<DataFrameListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addDataFrameListener(DataFrameListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeDataFrameListener(DataFrameListener listener) {
        listeners.remove(listener);
    }

    protected void fireDataFrameChanged(boolean structureChanged) {
        // One event object is shared by all listeners of a single change.
        DataFrameEvent event = new DataFrameEvent(structureChanged);
        for (DataFrameListener listener : listeners) {
            listener.dataFrameChanged(event);
        }
    }
}
