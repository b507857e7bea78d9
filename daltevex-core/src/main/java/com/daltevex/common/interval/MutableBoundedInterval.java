package com.daltevex.common.interval;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An interval [start, start + extent] that stays inside the bounds [minimum, maximum], its extent
 * at most the maximum extent. It serves as the value of sliders and spinners (extent 0), as the
 * visible range of a view and as the world range of an axis. Listeners hear of real changes.
 */
public class MutableBoundedInterval {

    private double minimum;
    private double maximum;
    private double start;
    private double extent;
    private double maximumExtent = Double.POSITIVE_INFINITY;

    private final List<IntervalListener> listeners = new CopyOnWriteArrayList<>();

    public MutableBoundedInterval() {
        this(0, 1, 0, 0);
    }

    public MutableBoundedInterval(double minimum, double maximum, double start, double extent) {
        this.minimum = minimum;
        this.maximum = Math.max(minimum, maximum);
        clamp(start, extent);
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public double getStart() {
        return start;
    }

    public double getExtent() {
        return extent;
    }

    public double getEnd() {
        return start + extent;
    }

    public double getMaximumExtent() {
        return Math.min(maximumExtent, maximum - minimum);
    }

    /**
     * Moves the interval to the given start, keeping its extent.
     */
    public void setStart(double start) {
        setValue(start, extent);
    }

    public void setValue(double start, double extent) {
        change(minimum, maximum, start, extent, maximumExtent);
    }

    public void setMinMax(double minimum, double maximum) {
        change(minimum, Math.max(minimum, maximum), start, extent, maximumExtent);
    }

    public void setMaximumExtent(double maximumExtent) {
        change(minimum, maximum, start, extent, maximumExtent);
    }

    public void addIntervalListener(IntervalListener listener) {
        listeners.add(listener);
    }

    public void removeIntervalListener(IntervalListener listener) {
        listeners.remove(listener);
    }

    private void change(double minimum, double maximum, double start, double extent, double maximumExtent) {
        final double[] old = {this.minimum, this.maximum, this.start, this.extent, this.maximumExtent};
        this.minimum = minimum;
        this.maximum = maximum;
        this.maximumExtent = maximumExtent;
        clamp(start, extent);
        final double[] now = {this.minimum, this.maximum, this.start, this.extent, this.maximumExtent};
        if (!java.util.Arrays.equals(old, now)) {
            final IntervalEvent event = new IntervalEvent();
            for (IntervalListener listener : listeners) {
                listener.intervalChanged(event);
            }
        }
    }

    /**
     * The extent is cut to [0, maximum extent], then the start to [minimum, maximum - extent].
     */
    private void clamp(double start, double extent) {
        this.extent = Math.max(0, Math.min(extent, getMaximumExtent()));
        this.start = Math.max(minimum, Math.min(start, maximum - this.extent));
    }

    @Override
    public String toString() {
        return "[" + start + ", " + getEnd() + "] in [" + minimum + ", " + maximum + "]";
    }
}
