package com.daltevex.common.properties;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of a mutable property; subclasses store the value and call
 * firePropertyChanged after a change.
 */
public abstract class AbstractMutableProperty<T> implements MutableProperty<T> {

    private final List<PropertyListener<T>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addPropertyListener(PropertyListener<T> listener) {
        listeners.add(listener);
    }

    @Override
    public void removePropertyListener(PropertyListener<T> listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are told only of a real change: equal old and new values fire nothing.
     */
    protected void firePropertyChanged(T oldValue, T newValue) {
        if (Objects.equals(oldValue, newValue)) {
            return;
        }
        final PropertyEvent<T> event = new PropertyEvent<>(oldValue, newValue);
        for (PropertyListener<T> listener : listeners) {
            listener.propertyChanged(event);
        }
    }
}
