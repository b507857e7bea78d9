package com.daltevex.common.properties;

/**
 * A property whose value can be set.
 *
 * @param <T> value type
 */
public interface MutableProperty<T> extends Property<T> {

    void setValue(T value);
}
