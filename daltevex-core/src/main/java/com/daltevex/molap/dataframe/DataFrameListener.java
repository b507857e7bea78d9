package com.daltevex.molap.dataframe;

/**
 * Hears of changes to a data frame.
 */
public interface DataFrameListener {
    void dataFrameChanged(DataFrameEvent event);
}
