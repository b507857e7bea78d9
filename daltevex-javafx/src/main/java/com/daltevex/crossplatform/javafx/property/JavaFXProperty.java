/*
 * Adapts a common-library property to JavaFX's ObservableValue so JavaFX code can read it and
 * attach change listeners. Each JavaFX ChangeListener is wrapped in a PropertyListener registered
 * on the wrapped property, and the map remembers which wrapper belongs to which listener so that
 * removal can find it.
 */
package com.daltevex.crossplatform.javafx.property;

import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.InvalidationListener;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class JavaFXProperty<T> implements ObservableValue<T> {
    private com.daltevex.common.properties.Property<T> property;
    /**
     * Keyed by the JavaFX listener; the value is the wrapper actually registered on property,
     * which removeListener needs because the wrapper is a different object from the listener it
     * was given.
     */
    private Map<ChangeListener<? super T>, PropertyListener<T>> listeners;

    public JavaFXProperty(com.daltevex.common.properties.Property<T> property) {
        this.property = property;
        listeners = new HashMap<>();
    }

    @Override
    public void addListener(ChangeListener<? super T> changeListener) {
        final PropertyListener<T> propertyListener = new PropertyListener<T>() {
            @Override
            public void propertyChanged(PropertyEvent<T> event) {
                // Reports this adapter, not the inner property, as the observable, and passes the
                // event's old and new values through unchanged.
                changeListener.changed(JavaFXProperty.this, event.getOldValue(), event.getNewValue());
            }
        };
        listeners.put(changeListener, propertyListener);
        property.addPropertyListener(propertyListener);
    }

    @Override
    public void removeListener(ChangeListener<? super T> changeListener) {
        property.removePropertyListener(listeners.remove(changeListener));
    }

    @Override
    public T getValue() {
        return property.getValue();
    }

    // Invalidation listeners are not supported
    @Override
    public void addListener(InvalidationListener listener) {
    }

    @Override
    public void removeListener(InvalidationListener listener) {
    }
}
