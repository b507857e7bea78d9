/*
 * Wraps a JavaFX Rectangle shape built from integer position and size, and reports its bounds as
 * doubles by reading the shape back.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPRectangle;

import javafx.scene.shape.Rectangle;

public class JavaFXRectangle implements CPRectangle<Rectangle> {
    private final Rectangle nativeRectangle;

    public JavaFXRectangle(int x, int y, int width, int height) {
        nativeRectangle = new Rectangle(x, y, width, height);
    }

    @Override
    public double getX() {
        return nativeRectangle.getX();
    }

    @Override
    public double getY() {
        return nativeRectangle.getY();
    }

    @Override
    public double getWidth() {
        return nativeRectangle.getWidth();
    }

    @Override
    public double getHeight() {
        return nativeRectangle.getHeight();
    }

    @Override
    public boolean contains(double x, double y) {
        // Delegates to the shape's contains, which tests the point in the shape's own local
        // coordinates.
        return nativeRectangle.contains(x, y);
    }

    @Override
    public Rectangle getNativeRectangle() {
        return nativeRectangle;
    }
}
