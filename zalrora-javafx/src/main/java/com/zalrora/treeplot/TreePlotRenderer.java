package com.zalrora.treeplot;

import com.daltevex.geom.Rectangle2D;
import com.zalrora.crossplatform.TGraphics;

/**
 * Paints one layer of a tree plot view.
 */
public interface TreePlotRenderer<C, N, Row, Column, Color, Font> {
    /**
     * @param clip the screen area to paint, null for the whole view
     */
    void paint(TGraphics<Color, Font> g, TreePlotView<C, N, Row, Column, Color, Font> view, Rectangle2D clip);
}
