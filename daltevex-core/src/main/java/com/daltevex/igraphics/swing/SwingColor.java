/*
 * Adapts an AWT Color to the toolkit-neutral colour interface, reading every channel straight from
 * the wrapped colour, and compares and hashes by that colour.
 */
package com.daltevex.igraphics.swing;

import com.daltevex.igraphics.CPColor;

import java.awt.Color;

/**
 * Wraps an AWT colour.
 */
public class SwingColor implements CPColor<Color> {

    private final Color color;

    public SwingColor(Color color) {
        this.color = color;
    }

    /**
     * AWT's Color constructor throws IllegalArgumentException for any channel outside 0 to 255.
     */
    public SwingColor(int r, int g, int b, int a) {
        this(new Color(r, g, b, a));
    }

    @Override
    public Color getNativeColor() {
        return color;
    }

    @Override
    public int getRed() {
        return color.getRed();
    }

    @Override
    public int getGreen() {
        return color.getGreen();
    }

    @Override
    public int getBlue() {
        return color.getBlue();
    }

    @Override
    public int getAlpha() {
        return color.getAlpha();
    }

    /**
     * Only another SwingColor can be equal, even if a colour of another toolkit has the same four
     * channels.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SwingColor && ((SwingColor) o).color.equals(color);
    }

    @Override
    public int hashCode() {
        return color.hashCode();
    }

    @Override
    public String toString() {
        return "SwingColor[" + getRed() + "," + getGreen() + "," + getBlue() + "," + getAlpha() + "]";
    }
}
