package com.daltevex.igraphics;

/**
 * Makes the colours of one toolkit.
 */
public interface CPColorFactory<Color> {

    /**
     * Channels from 0 to 255.
     */
    CPColor<Color> createRGBAColor(int r, int g, int b, int a);

    /**
     * A packed colour: alpha in bits 24-31, red 16-23, green 8-15, blue 0-7.
     */
    CPColor<Color> createColor(int argb);
}
