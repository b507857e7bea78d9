package com.daltevex.crossplatform;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;

/**
 * A slider whose value follows a number property or the start of a bounded interval.
 */
public interface CPSlider<Component> extends CPComponent<Component> {

    void setMinimum(double minimum);

    void setMaximum(double maximum);

    void setProperty(MutableProperty<Number> property);

    void setInterval(MutableBoundedInterval interval);
}
