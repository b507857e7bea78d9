package com.zalrora.treeplot;

/**
 * Turns the user's input on a tree plot view into changes of its model.
 */
public interface TreePlotController<C, N, Row, Column, Color, Font> {
}
