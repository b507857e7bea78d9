package com.daltevex.crossplatform.swing.layer;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.swing.SwingIGraphics;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws the drawing once per prepare into an off-screen image of the canvas size, optionally all
 * in one colour, and copies that image at each render, optionally through a composite.
 */
public class BufferedSwingLayer extends SwingLayer {

    protected final boolean antialiasing;
    private final CPColor<?> color;
    private final AlphaComposite composite;
    private volatile BufferedImage image;

    public BufferedSwingLayer(IDrawing iDrawing, boolean antialiasing) {
        this(iDrawing, antialiasing, null, null);
    }

    public BufferedSwingLayer(IDrawing iDrawing, boolean antialiasing, CPColor<?> color, AlphaComposite composite) {
        super(iDrawing);
        this.antialiasing = antialiasing;
        this.color = color;
        this.composite = composite;
    }

    @Override
    public void prepare(int width, int height) {
        image = width > 0 && height > 0 ? createImage(width, height) : null;
    }

    /**
     * Draws the picture the layer shows for the given (non-empty) size.
     */
    protected BufferedImage createImage(int width, int height) {
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        try {
            setAntialiasing(g, antialiasing);
            draw(new SwingIGraphics(g, color), 0, 0, width, height);
        } finally {
            g.dispose();
        }
        return result;
    }

    /**
     * The picture of the last prepare, null before the first one or for an empty size.
     */
    public BufferedImage getImage() {
        return image;
    }

    @Override
    public void render(Graphics2D g) {
        BufferedImage current = image;
        if (current == null) {
            return;
        }
        Composite old = g.getComposite();
        if (composite != null) {
            g.setComposite(composite);
        }
        g.drawImage(current, 0, 0, null);
        g.setComposite(old);
    }
}
