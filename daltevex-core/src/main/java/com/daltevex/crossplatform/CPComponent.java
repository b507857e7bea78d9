package com.daltevex.crossplatform;

/**
 * A toolkit-neutral widget that wraps one native component of the toolkit.
 */
public interface CPComponent<Component> {

    Component getNativeComponent();

    /**
     * Replaces the style classes of the native component.
     */
    void setStyleClass(String... styleClasses);
}
