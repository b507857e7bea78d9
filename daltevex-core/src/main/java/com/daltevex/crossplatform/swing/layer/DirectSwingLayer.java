package com.daltevex.crossplatform.swing.layer;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.swing.SwingIGraphics;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws the drawing straight on the canvas at each render, optionally all in one colour.
 */
public class DirectSwingLayer extends SwingLayer {

    private final CPColor<?> color;
    private volatile int width;
    private volatile int height;

    public DirectSwingLayer(IDrawing iDrawing) {
        this(iDrawing, null);
    }

    public DirectSwingLayer(IDrawing iDrawing, CPColor<?> color) {
        super(iDrawing);
        this.color = color;
    }

    /**
     * Only keeps the size to tell the drawing; there is nothing to build.
     */
    @Override
    public void prepare(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void render(Graphics2D g) {
        int w = width;
        int h = height;
        if (w <= 0 || h <= 0) {
            // Not prepared yet: the painted area stands in for the canvas size.
            Rectangle clip = g.getClipBounds();
            if (clip == null) {
                return;
            }
            w = clip.x + clip.width;
            h = clip.y + clip.height;
        }
        // A copy, so the drawing's colour, transform and clip stay out of the next layer.
        Graphics2D copy = (Graphics2D) g.create();
        try {
            draw(new SwingIGraphics(copy, color), 0, 0, w, h);
        } finally {
            copy.dispose();
        }
    }
}
