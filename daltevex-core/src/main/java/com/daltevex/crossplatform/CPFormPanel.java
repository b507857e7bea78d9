package com.daltevex.crossplatform;

/**
 * A form of rows, each a label beside a component; rows are addressed by index.
 */
public interface CPFormPanel<Component> extends CPComponent<Component> {

    /**
     * Appends a row and returns its index.
     */
    int add(CPComponent<Component> label, CPComponent<Component> component);

    void addSeparator();
}
