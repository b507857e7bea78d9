package com.daltevex.igraphics;

/**
 * A drawing that paints straight on the native graphics context of a toolkit (G).
 */
public interface GraphicsContextDrawing<G> {

    /**
     * Paints on the context of a surface of the given size.
     */
    void draw(G graphicsContext, double width, double height);

    void addIDrawingListener(IDrawingListener listener);
}
