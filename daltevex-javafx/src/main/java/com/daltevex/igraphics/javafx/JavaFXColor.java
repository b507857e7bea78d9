/*
 * Wraps a JavaFX Color as a CPColor, turning its red, green, blue and opacity, which run from 0 to
 * 1, into rounded integers from 0 to 255.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.CPColor;

import javafx.scene.paint.Color;

/**
 * Wraps a JavaFX colour.
 */
public class JavaFXColor implements CPColor<Color> {

    private final Color color;

    /**
     * Channels from 0 to 255.
     */
    public JavaFXColor(int r, int g, int b, int a) {
        // Alpha is divided by 255 because JavaFX takes opacity from 0 to 1. For example, a = 128
        // gives about 0.502, which getAlpha reads back as round(0.502 * 255) = 128.
        this(Color.rgb(r, g, b, a / 255.0));
    }

    public JavaFXColor(Color color) {
        this.color = color;
    }

    @Override
    public Color getNativeColor() {
        return color;
    }

    @Override
    public int getRed() {
        return (int) Math.round(color.getRed() * 255);
    }

    @Override
    public int getGreen() {
        return (int) Math.round(color.getGreen() * 255);
    }

    @Override
    public int getBlue() {
        return (int) Math.round(color.getBlue() * 255);
    }

    @Override
    public int getAlpha() {
        return (int) Math.round(color.getOpacity() * 255);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash follow the wrapped Color, so two wrappers of equal colours match each
        // other.
        return o instanceof JavaFXColor && ((JavaFXColor) o).color.equals(color);
    }

    @Override
    public int hashCode() {
        return color.hashCode();
    }

    @Override
    public String toString() {
        return "JavaFXColor[" + getRed() + "," + getGreen() + "," + getBlue() + "," + getAlpha() + "]";
    }
}
