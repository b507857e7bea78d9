package com.daltevex.crossplatform;

/**
 * A rectangle that wraps a native rectangle.
 */
public interface CPRectangle<Rectangle> {

    double getX();

    double getY();

    double getWidth();

    double getHeight();

    boolean contains(double x, double y);

    Rectangle getNativeRectangle();
}
