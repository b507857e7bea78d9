package com.daltevex.palette;

import com.daltevex.igraphics.CPColor;

/**
 * A run of colours over the interval 0 to 1.
 */
public interface Palette<Color> {

    /**
     * The colour at a position from 0 (first colour) to 1 (last colour).
     */
    CPColor<Color> getColor(double value);
}
