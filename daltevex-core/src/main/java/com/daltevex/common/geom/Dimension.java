/*
 * Holds a mutable pixel width and height with value equality: dimensions of the same width and
 * height are equal and hash alike.
 */
package com.daltevex.common.geom;

import java.util.Objects;

/**
 * A width and a height in whole pixels.
 */
public class Dimension {

    public int width;
    public int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Dimension && ((Dimension) o).width == width && ((Dimension) o).height == height;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height);
    }

    @Override
    public String toString() {
        // Printed as width x height, for example 640x480.
        return width + "x" + height;
    }
}
