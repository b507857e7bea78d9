package com.daltevex.common.properties;

/**
 * A readable value that tells its listeners when it changes.
 *
 * @param <T> value type
 */
public interface Property<T> {

    T getValue();

    void addPropertyListener(PropertyListener<T> listener);

    void removePropertyListener(PropertyListener<T> listener);
}
