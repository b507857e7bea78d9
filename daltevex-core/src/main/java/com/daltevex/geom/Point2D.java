/*
 * Defines a double-precision location through two abstract getters and builds equality, hashing
 * and text on those getters, so any subclass compares by coordinate value. The nested Double keeps
 * the coordinates in two public fields.
 */
package com.daltevex.geom;

/**
 * A location in double precision coordinates.
 */
public abstract class Point2D {

    public abstract double getX();

    public abstract double getY();

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so 0.0 and -0.0 count as the same coordinate, while a NaN coordinate
        // makes a point unequal even to itself.
        return o instanceof Point2D && ((Point2D) o).getX() == getX() && ((Point2D) o).getY() == getY();
    }

    @Override
    public int hashCode() {
        return java.lang.Double.hashCode(getX()) * 31 + java.lang.Double.hashCode(getY());
    }

    @Override
    public String toString() {
        return "Point2D[" + getX() + "," + getY() + "]";
    }

    /**
     * A point held in two doubles.
     */
    public static class Double extends Point2D {
        public double x;
        public double y;

        public Double(double x, double y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public double getX() {
            return x;
        }

        @Override
        public double getY() {
            return y;
        }
    }
}
