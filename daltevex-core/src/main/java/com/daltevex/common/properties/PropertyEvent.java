package com.daltevex.common.properties;

/**
 * A change of a property's value, with the values before and after it.
 */
public class PropertyEvent<T> {

    private final T oldValue;
    private final T newValue;

    public PropertyEvent(T oldValue, T newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public T getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }
}
