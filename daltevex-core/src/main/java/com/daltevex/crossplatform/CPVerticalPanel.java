package com.daltevex.crossplatform;

/**
 * Splits the height into equal rows, one per component.
 */
public interface CPVerticalPanel<Component> extends CPComponent<Component> {

    void add(CPComponent<Component> component, double weight);
}
