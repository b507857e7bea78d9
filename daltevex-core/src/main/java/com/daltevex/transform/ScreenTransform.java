/*
 * Combines an x and a y OneDScreenTransform into one transform for points and rectangles between
 * world and screen coordinates. Each axis is mapped on its own, so the world windows and the
 * upward flag come from the two axis objects. setScreenSize passes the width to x and the height
 * to y. Until it is called, each axis has screen size 0: worldToScreen then gives 0 on a rightward
 * axis and screenToWorld gives the window's start.
 */
package com.daltevex.transform;

import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle2D;

/**
 * A two dimensional screen transform made of one transform per axis.
 */
public class ScreenTransform {
    private final OneDScreenTransform x;
    private final OneDScreenTransform y;

    public ScreenTransform(OneDScreenTransform x, OneDScreenTransform y) {
        this.x = x;
        this.y = y;
    }

    public void setScreenSize(int width, int height) {
        x.setScreenSize(width);
        y.setScreenSize(height);
    }

    /**
     * The screen rectangle of a world rectangle, its corners in either order on each axis.
     */
    public Rectangle2D worldToScreen(Rectangle2D r) {
        final double x1 = x.worldToScreen(r.getMinX()), x2 = x.worldToScreen(r.getMaxX());
        final double y1 = y.worldToScreen(r.getMinY()), y2 = y.worldToScreen(r.getMaxY());
        // An upward axis turns the world max into a smaller screen value than the min, so min and
        // abs put the corners back in order. For example, with world y 0..300 on a 300 px upward
        // axis, y 200 maps to 100 and y 300 maps to 0, giving top 0 and height 100.
        return new Rectangle2D.Double(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public Rectangle2D screenToWorld(Rectangle2D r) {
        // The inverse can come out reversed for the same reason, so it is ordered the same way.
        final double x1 = x.screenToWorld(r.getMinX()), x2 = x.screenToWorld(r.getMaxX());
        final double y1 = y.screenToWorld(r.getMinY()), y2 = y.screenToWorld(r.getMaxY());
        return new Rectangle2D.Double(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public Point2D screenToWorld(double sx, double sy) {
        return new Point2D.Double(x.screenToWorld(sx), y.screenToWorld(sy));
    }
}
