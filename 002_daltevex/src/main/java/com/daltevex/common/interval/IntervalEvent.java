package com.daltevex.common.interval;

/**
 * A change of a bounded interval: its start, extent or bounds.
 */
public class IntervalEvent {

    private final MutableBoundedInterval source;

    public IntervalEvent(MutableBoundedInterval source) {
        this.source = source;
    }

    public MutableBoundedInterval getSource() {
        return source;
    }
}
