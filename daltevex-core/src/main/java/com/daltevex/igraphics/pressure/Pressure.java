package com.daltevex.igraphics.pressure;

/**
 * How fast drawn coverage saturates a density layer: the accumulated coverage times the pressure,
 * at most 1, picks the palette colour.
 */
public final class Pressure {

    private final double pressure;

    /**
     * With 0.25, four shapes drawn over a pixel reach the top of the palette.
     */
    public Pressure(double pressure) {
        this.pressure = pressure;
    }

    /**
     * The palette position, from 0 to 1, for an accumulated coverage.
     */
    public double scale(double coverage) {
        return Math.max(0, Math.min(1, coverage * pressure));
    }
}
