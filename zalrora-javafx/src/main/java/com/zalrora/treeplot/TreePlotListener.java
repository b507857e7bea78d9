package com.zalrora.treeplot;

/**
 * Hears that the nodes of a tree plot model or their places changed.
 */
public interface TreePlotListener {
    void treePlotChanged();
}
