package com.daltevex.crossplatform.javafx.layer;

import com.daltevex.crossplatform.swing.layer.BufferedSwingLayer;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.javafx.JavaFXImageFactory;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;

/**
 * Draws the drawing once per prepare into an off-screen image of the canvas size, optionally all
 * in one colour, and copies that image at each render, optionally with an alpha. The picture is
 * drawn through AWT, which works off the JavaFX thread, and then turned into a JavaFX image.
 */
public class BufferedJavaFXLayer implements JavaFXLayer {

    private final BufferedSwingLayer source;
    private final Double alpha;
    private volatile Image image;

    public BufferedJavaFXLayer(IDrawing iDrawing, boolean antialiasing) {
        this(iDrawing, antialiasing, null, null);
    }

    /**
     * @param alpha the opacity of the copied image, null for opaque
     */
    public BufferedJavaFXLayer(IDrawing iDrawing, boolean antialiasing, CPColor<?> color, Double alpha) {
        this(new BufferedSwingLayer(iDrawing, antialiasing, color, null), alpha);
    }

    /**
     * Shows the pictures source draws.
     */
    protected BufferedJavaFXLayer(BufferedSwingLayer source, Double alpha) {
        this.source = source;
        this.alpha = alpha;
    }

    @Override
    public void prepare(int width, int height) {
        source.prepare(width, height);
        image = JavaFXImageFactory.getInstance().createImage(source.getImage());
    }

    @Override
    public void render(GraphicsContext g) {
        Image current = image;
        if (current == null) {
            return;
        }
        double oldAlpha = g.getGlobalAlpha();
        if (alpha != null) {
            g.setGlobalAlpha(alpha);
        }
        g.drawImage(current, 0, 0);
        g.setGlobalAlpha(oldAlpha);
    }
}
