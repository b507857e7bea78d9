package com.daltevex.igraphics.javafx;

import javafx.scene.canvas.Canvas;

/**
 * A canvas that layouts may resize. It asks for no space of its own: it shrinks to nothing and
 * keeps its current size as preferred, so its parent decides its size, either through resize or
 * through a binding of width and height.
 */
public class ResizableCanvas extends Canvas {

    @Override
    public boolean isResizable() {
        return true;
    }

    @Override
    public double minWidth(double height) {
        return 0;
    }

    @Override
    public double minHeight(double width) {
        return 0;
    }

    @Override
    public double prefWidth(double height) {
        return getWidth();
    }

    @Override
    public double prefHeight(double width) {
        return getHeight();
    }

    @Override
    public double maxWidth(double height) {
        return Double.MAX_VALUE;
    }

    @Override
    public double maxHeight(double width) {
        return Double.MAX_VALUE;
    }

    /**
     * A bound width or height follows its binding, so only unbound sizes are set.
     */
    @Override
    public void resize(double width, double height) {
        if (!widthProperty().isBound()) {
            setWidth(width);
        }
        if (!heightProperty().isBound()) {
            setHeight(height);
        }
    }
}
