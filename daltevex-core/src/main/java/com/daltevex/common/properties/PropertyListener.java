/*
 * Callback that gets a property's old and new values after a change.
 */
package com.daltevex.common.properties;

public interface PropertyListener<T> {

    void propertyChanged(PropertyEvent<T> event);
}
