package com.daltevex.colormap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.palette.MutablePalette;

/**
 * Spreads a range of numbers over the whole palette: the minimum gets its first colour, the
 * maximum its last.
 */
public class ContinuousColorMap<Color> extends ColorMap<Number, Color> {
    private final double min;
    private final double max;

    public ContinuousColorMap(MutablePalette<Color> palette, CPColor<Color> missingColor, double min, double max) {
        super(palette, missingColor);
        this.min = min;
        this.max = max;
    }

    /**
     * Values outside the range take the end colours; an empty range gives the middle colour.
     */
    @Override
    public CPColor<Color> getColor(Number value) {
        if (value == null || Double.isNaN(value.doubleValue())) {
            return getMissingColor();
        }
        double t = max > min ? (value.doubleValue() - min) / (max - min) : 0.5;
        return getPalette().getColor(t);
    }
}
