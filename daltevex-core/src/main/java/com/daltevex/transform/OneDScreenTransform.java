package com.daltevex.transform;

import com.daltevex.common.interval.MutableBoundedInterval;

/**
 * Maps the window of a world interval (its start to its end) onto a screen size in pixels. When
 * upward, world values grow toward screen 0, as the y axis of a plot does.
 */
public class OneDScreenTransform {
    private final MutableBoundedInterval worldInterval;
    private final boolean upward;
    private int screenSize;

    public OneDScreenTransform(MutableBoundedInterval worldInterval, boolean upward) {
        this.worldInterval = worldInterval;
        this.upward = upward;
    }

    public MutableBoundedInterval getWorldInterval() {
        return worldInterval;
    }

    public double getWorldMin() {
        return worldInterval.getStart();
    }

    public double getWorldMax() {
        return worldInterval.getEnd();
    }

    public int getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(int screenSize) {
        this.screenSize = screenSize;
    }

    /**
     * An empty world window maps every value to the screen position of the window's start.
     */
    public double worldToScreen(double world) {
        final double extent = worldInterval.getExtent();
        final double s = extent > 0 ? (world - getWorldMin()) / extent * screenSize : 0;
        return upward ? screenSize - s : s;
    }

    public double screenToWorld(double screen) {
        final double s = upward ? screenSize - screen : screen;
        return screenSize > 0 ? getWorldMin() + s / screenSize * worldInterval.getExtent() : getWorldMin();
    }
}
