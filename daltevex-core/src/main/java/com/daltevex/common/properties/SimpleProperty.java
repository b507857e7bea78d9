/*
 * Stores the property's value in a field. setValue swaps the value first and then fires, and the
 * base class fires nothing when the old and new values are equal.
 */
package com.daltevex.common.properties;

/**
 * A mutable property that holds its value in a field.
 */
public class SimpleProperty<T> extends AbstractMutableProperty<T> {

    private T value;

    public SimpleProperty() {
    }

    public SimpleProperty(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        final T oldValue = this.value;
        this.value = value;
        firePropertyChanged(oldValue, value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
