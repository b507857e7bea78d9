package com.daltevex.common.interval;

/**
 * A change of a bounded interval: its start, extent or bounds.
 */
public class IntervalEvent {
}
