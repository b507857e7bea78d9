/*
 * Defines a double-precision rectangle through four abstract getters and a setter, and derives the
 * edges, centre, emptiness, containment, intersection, equality and hash from them. A width or
 * height at or below zero counts as empty. The right and bottom edges count as outside, so
 * rectangles that only touch along an edge do not intersect. The nested Double keeps the four
 * values in public fields, which its constructor fills through setRect.
 */
package com.daltevex.geom;

/**
 * An axis-aligned rectangle in double precision: top-left corner, width and height.
 */
public abstract class Rectangle2D {

    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    public abstract void setRect(double x, double y, double width, double height);

    public double getMinX() {
        return getX();
    }

    public double getMinY() {
        return getY();
    }

    public double getMaxX() {
        return getX() + getWidth();
    }

    public double getMaxY() {
        return getY() + getHeight();
    }

    public double getCenterX() {
        return getX() + getWidth() / 2;
    }

    public double getCenterY() {
        return getY() + getHeight() / 2;
    }

    public boolean isEmpty() {
        return getWidth() <= 0 || getHeight() <= 0;
    }

    /**
     * The right and bottom edges are outside, so adjacent rectangles share no point.
     */
    public boolean contains(double px, double py) {
        return px >= getX() && py >= getY() && px < getMaxX() && py < getMaxY();
    }

    /**
     * True when the rectangle lies entirely inside this one.
     */
    public boolean contains(Rectangle2D r) {
        // Returns false when either rectangle is empty, so an empty rectangle is never contained,
        // even at a corner of this one. Shared edges pass: (0,0,10,10) contains itself.
        return !isEmpty() && !r.isEmpty() && r.getX() >= getX() && r.getY() >= getY()
                && r.getMaxX() <= getMaxX() && r.getMaxY() <= getMaxY();
    }

    public boolean intersects(double x, double y, double width, double height) {
        // The comparisons are strict: for (0,0,10,10) and (10,0,5,5), which share the line x=10,
        // the test 10 < 10 fails, so they do not intersect.
        return !isEmpty() && width > 0 && height > 0
                && x < getMaxX() && y < getMaxY() && x + width > getX() && y + height > getY();
    }

    public boolean intersects(Rectangle2D r) {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Rectangle2D)) {
            return false;
        }
        Rectangle2D r = (Rectangle2D) o;
        return r.getX() == getX() && r.getY() == getY() && r.getWidth() == getWidth() && r.getHeight() == getHeight();
    }

    @Override
    public int hashCode() {
        // Folds the raw bits of all four values into one long, then xors its two halves down to an
        // int.
        long h = java.lang.Double.doubleToLongBits(getX());
        h = h * 31 + java.lang.Double.doubleToLongBits(getY());
        h = h * 31 + java.lang.Double.doubleToLongBits(getWidth());
        h = h * 31 + java.lang.Double.doubleToLongBits(getHeight());
        return (int) (h ^ (h >>> 32));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getX() + "," + getY() + "," + getWidth() + "," + getHeight() + "]";
    }

    /**
     * A rectangle held in four doubles.
     */
    public static class Double extends Rectangle2D {
        public double x;
        public double y;
        public double width;
        public double height;

        public Double(double x, double y, double width, double height) {
            // Calls setRect, so a subclass that overrides setRect also runs its override during
            // construction.
            setRect(x, y, width, height);
        }

        @Override
        public double getX() {
            return x;
        }

        @Override
        public double getY() {
            return y;
        }

        @Override
        public double getWidth() {
            return width;
        }

        @Override
        public double getHeight() {
            return height;
        }

        @Override
        public void setRect(double x, double y, double width, double height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
