package com.daltevex.igraphics;

import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;

/**
 * Something that draws itself on an {@link IGraphics}, whichever toolkit lies beneath.
 */
public interface IDrawing {

    /**
     * An inactive drawing is skipped.
     */
    boolean isActive();

    /**
     * Draws on g.
     *
     * @param translation the offset of the drawing on the surface
     * @param cx          the width of the surface
     * @param cy          the height of the surface
     * @param clip        the part of the surface that is shown
     */
    void draw(IGraphics g, Point2D translation, double cx, double cy, Rectangle clip);

    void addIDrawingListener(IDrawingListener listener);

    void removeIDrawingListener(IDrawingListener listener);
}
