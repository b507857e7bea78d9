package com.daltevex.igraphics;

/**
 * A colour of one toolkit. The channel accessors (0-255) let any surface draw it, whichever
 * toolkit made it.
 */
public interface CPColor<Color> {

    Color getNativeColor();

    int getRed();

    int getGreen();

    int getBlue();

    /**
     * 0 is fully transparent, 255 fully opaque.
     */
    int getAlpha();
}
