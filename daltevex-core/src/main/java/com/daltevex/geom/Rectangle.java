/*
 * Holds a mutable rectangle in whole pixels: four public int fields, getters that widen each field
 * to double, and equality and hashing over all four fields. Emptiness, containment and
 * intersection are not computed here.
 */
package com.daltevex.geom;

import java.util.Objects;

/**
 * An axis-aligned rectangle in whole pixels: top-left corner, width and height.
 */
public class Rectangle {

    public int x;
    public int y;
    public int width;
    public int height;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Widens the int field to double. The class does not extend Rectangle2D, so an instance cannot
     * be passed where a Rectangle2D is expected.
     */
    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Rectangle)) {
            return false;
        }
        Rectangle r = (Rectangle) o;
        return r.x == x && r.y == y && r.width == width && r.height == height;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, width, height);
    }

    @Override
    public String toString() {
        return "Rectangle[" + x + "," + y + "," + width + "," + height + "]";
    }
}
