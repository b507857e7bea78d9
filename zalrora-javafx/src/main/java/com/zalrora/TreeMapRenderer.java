package com.zalrora;

import com.daltevex.geom.Rectangle2D;
import com.zalrora.crossplatform.TGraphics;

/**
 * Paints one layer of a tree map view.
 */
public interface TreeMapRenderer<N, Row, Column, Color, Font> {
    /**
     * @param clip the screen area to paint, or null for the whole view
     */
    void paint(TGraphics<Color, Font> g, TreeMapView<?, N, Row, Column, Color, Font> view, Rectangle2D clip);
}
