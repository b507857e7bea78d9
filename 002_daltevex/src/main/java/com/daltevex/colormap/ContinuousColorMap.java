package com.daltevex.colormap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.palette.MutablePalette;

/**
 * Spreads a range of numbers over the whole palette: the minimum gets its first colour, the
 * maximum its last.
 */
public class ContinuousColorMap<Color> extends ColorMap<Number, Color> {
    private volatile double min;
    private volatile double max;

    public ContinuousColorMap(MutablePalette<Color> palette, CPColor<Color> missingColor, double min, double max) {
        super(palette, missingColor);
        this.min = min;
        this.max = max;
    }

    public void setRange(double min, double max) {
        if (min != this.min || max != this.max) {
            this.min = min;
            this.max = max;
            fireColorMapChanged();
        }
    }

    /**
     * Values outside the range take the end colours; an empty range gives the middle colour.
     */
    @Override
    public CPColor<Color> getColor(Number value) {
        if (value == null || Double.isNaN(value.doubleValue())) {
            return getMissingColor();
        }
        double lo = min;
        double hi = max;
        double t = hi > lo ? (value.doubleValue() - lo) / (hi - lo) : 0.5;
        return getPalette().getColor(t);
    }
}
