package com.daltevex.crossplatform.javafx.layer;

import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.javafx.JavaFXIGraphics;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;

/**
 * Draws the drawing straight on the canvas at each render.
 */
public class DirectJavaFXLayer implements JavaFXLayer {

    private final IDrawing iDrawing;

    public DirectJavaFXLayer(IDrawing iDrawing) {
        this.iDrawing = iDrawing;
    }

    /**
     * Nothing to build: the drawing is drawn at render time.
     */
    @Override
    public void prepare(int width, int height) {
    }

    @Override
    public void render(GraphicsContext g) {
        if (iDrawing.isActive()) {
            Canvas canvas = g.getCanvas();
            int width = (int) canvas.getWidth();
            int height = (int) canvas.getHeight();
            iDrawing.draw(new JavaFXIGraphics(g), new Point2D.Double(0, 0), width, height, new Rectangle(0, 0, width, height));
        }
    }
}
