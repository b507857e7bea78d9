package com.daltevex.common.properties;

/**
 * A change of a property's value, with the values before and after it.
 */
public class PropertyEvent<T> {

    private final Property<T> source;
    private final T oldValue;
    private final T newValue;

    public PropertyEvent(Property<T> source, T oldValue, T newValue) {
        this.source = source;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Property<T> getSource() {
        return source;
    }

    public T getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }
}
