package com.daltevex.crossplatform.javafx.layer;

import com.daltevex.igraphics.GraphicsContextDrawing;

import javafx.scene.canvas.GraphicsContext;

/**
 * Lets a drawing paint straight on the canvas's GraphicsContext at each render.
 */
public class GraphicsContextJavaFXLayer implements JavaFXLayer {

    private final GraphicsContextDrawing<GraphicsContext> drawing;

    public GraphicsContextJavaFXLayer(GraphicsContextDrawing<GraphicsContext> drawing) {
        this.drawing = drawing;
    }

    /**
     * Nothing to build: the drawing paints at render time.
     */
    @Override
    public void prepare(int width, int height) {
    }

    @Override
    public void render(GraphicsContext g) {
        drawing.draw(g, g.getCanvas().getWidth(), g.getCanvas().getHeight());
    }
}
