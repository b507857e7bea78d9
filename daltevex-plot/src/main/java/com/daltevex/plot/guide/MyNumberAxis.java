package com.daltevex.plot.guide;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.chart.ValueAxis;

/**
 * A number axis whose range is set from outside: {@link #autoRange} and {@link #setRange} are open to
 * the guides. The range keeps the given bounds, so the axis lines up with the plot that shares them;
 * ticks sit on the multiples of a tick unit of 1, 2 or 5 times a power of ten.
 */
public class MyNumberAxis extends ValueAxis<Number> {
    /**
     * More ticks than this are not drawn.
     */
    private static final int MAX_TICKS = 2000;

    private double tickUnit;
    /**
     * The length and label size of the last {@link #autoRange}; the tick unit is picked again when
     * the axis is laid out at another length.
     */
    private double rangeLength;
    private double labelSize;

    public MyNumberAxis(double lowerBound, double upperBound, double tickUnit) {
        super(lowerBound, upperBound);
        this.tickUnit = tickUnit;
    }

    /**
     * The range minValue..maxValue with the smallest tick unit that keeps the ticks labelSize apart
     * over the given length (at least two intervals). The result is for {@link #setRange}.
     */
    @Override
    public Object autoRange(double minValue, double maxValue, double length, double labelSize) {
        if (!(maxValue > minValue)) {
            maxValue = minValue + 1;
        }
        this.rangeLength = length;
        this.labelSize = labelSize;
        final int intervals = Math.max(2, labelSize > 0 ? (int) Math.floor(length / labelSize) : 2);
        final double raw = (maxValue - minValue) / intervals;
        final double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double unit = 10 * magnitude;
        for (double step : new double[]{1, 2, 5}) {
            if (step * magnitude >= raw) {
                unit = step * magnitude;
                break;
            }
        }
        return new double[]{minValue, maxValue, unit, calculateNewScale(length, minValue, maxValue)};
    }

    @Override
    public void setRange(Object range, boolean animate) {
        final double[] r = (double[]) range;
        setLowerBound(r[0]);
        setUpperBound(r[1]);
        tickUnit = r[2];
        currentLowerBound.set(r[0]);
        setScale(r[3]);
    }

    @Override
    protected void layoutChildren() {
        final double length = getSide() != null && getSide().isVertical() ? getHeight() : getWidth();
        if (labelSize > 0 && length != rangeLength) {
            setRange(autoRange(getLowerBound(), getUpperBound(), length, labelSize), false);
        }
        super.layoutChildren();
    }

    @Override
    protected Object getRange() {
        return new double[]{getLowerBound(), getUpperBound(), tickUnit, getScale()};
    }

    @Override
    protected List<Number> calculateTickValues(double length, Object range) {
        final double[] r = (double[]) range;
        return multiples(r[0], r[1], r[2], 1);
    }

    /**
     * The minor ticks divide each tick unit in getMinorTickCount() parts.
     */
    @Override
    protected List<Number> calculateMinorTickMarks() {
        final int count = Math.max(1, getMinorTickCount());
        return multiples(getLowerBound(), getUpperBound(), tickUnit / count, count);
    }

    /**
     * The multiples of unit in lower..upper, leaving out every skip-th one (when skip is above 1).
     */
    private static List<Number> multiples(double lower, double upper, double unit, int skip) {
        final List<Number> values = new ArrayList<>();
        if (unit > 0 && upper >= lower && (upper - lower) / unit <= MAX_TICKS) {
            final long first = (long) Math.ceil(lower / unit - 1e-9);
            final long last = (long) Math.floor(upper / unit + 1e-9);
            for (long i = first; i <= last; i++) {
                if (skip <= 1 || i % skip != 0) {
                    values.add(i * unit);
                }
            }
        }
        return values;
    }

    /**
     * The tick label formatter when one is set, otherwise as many decimals as the tick unit needs.
     */
    @Override
    protected String getTickMarkLabel(Number value) {
        if (getTickLabelFormatter() != null) {
            return getTickLabelFormatter().toString(value);
        }
        final int decimals = tickUnit > 0 ? Math.max(0, (int) -Math.floor(Math.log10(tickUnit) + 1e-9)) : 0;
        return String.format("%." + decimals + "f", value.doubleValue());
    }
}
