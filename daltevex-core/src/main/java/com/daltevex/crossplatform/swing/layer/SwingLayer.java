package com.daltevex.crossplatform.swing.layer;

import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IGraphics;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * One layer of a canvas: prepare builds what the layer shows for a canvas size (off the paint
 * thread), render paints it.
 */
public abstract class SwingLayer {

    protected final IDrawing iDrawing;

    protected SwingLayer(IDrawing iDrawing) {
        this.iDrawing = iDrawing;
    }

    public abstract void prepare(int width, int height);

    public abstract void render(Graphics2D g);

    /**
     * Lets the drawing draw on a surface of the given size, unless it is inactive.
     */
    protected void draw(IGraphics g, double tx, double ty, int width, int height) {
        if (iDrawing.isActive()) {
            iDrawing.draw(g, new Point2D.Double(tx, ty), width, height, new Rectangle(0, 0, width, height));
        }
    }

    static void setAntialiasing(Graphics2D g, boolean antialiasing) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antialiasing ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }
}
