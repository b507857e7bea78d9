/*
 * Holds a mutable location in whole pixels whose equality, hash and text all come from x and y, so
 * points with equal coordinates are interchangeable.
 */
package com.daltevex.geom;

import java.util.Objects;

/**
 * A location in whole pixels.
 */
public class Point {

    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }

    @Override
    public String toString() {
        return "Point[" + x + "," + y + "]";
    }
}
