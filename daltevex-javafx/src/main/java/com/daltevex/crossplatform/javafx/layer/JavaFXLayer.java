package com.daltevex.crossplatform.javafx.layer;

import javafx.scene.canvas.GraphicsContext;

/**
 * One layer of a canvas: prepare builds what the layer shows for a canvas size, off the JavaFX
 * thread; render paints it on the JavaFX thread.
 */
public interface JavaFXLayer {

    void prepare(int width, int height);

    void render(GraphicsContext g);
}
