package com.daltevex.crossplatform;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.format.CPFormat;

/**
 * A spinner over values of type T bound to a property.
 */
public interface CPSpinner<Component, T> extends CPComponent<Component> {

    void setProperty(MutableProperty<T> property);

    void setValue(T value);

    void setFormat(CPFormat<T> format);

    void setEnabled(boolean enabled);

    void setMinimum(Comparable minimum);

    void setMaximum(Comparable maximum);
}
