/*
 * Callback told after a bounded interval's values change.
 */
package com.daltevex.common.interval;

public interface IntervalListener {

    void intervalChanged(IntervalEvent intervalEvent);
}
