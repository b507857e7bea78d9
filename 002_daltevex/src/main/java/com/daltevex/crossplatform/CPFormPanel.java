package com.daltevex.crossplatform;

import java.util.List;

/**
 * A form of rows, each a label beside a component; rows are addressed by index.
 */
public interface CPFormPanel<Component> extends CPComponent<Component> {

    /**
     * Appends a row and returns its index.
     */
    int add(CPComponent<Component> label, CPComponent<Component> component);

    /**
     * Appends a row with an expandable content row below it and returns both indices.
     */
    int[] add(CPComponent<Component> label, CPComponent<Component> component, CPComponent<Component> content);

    int add(int index, CPComponent<Component> label, CPComponent<Component> component);

    int[] add(int index, CPComponent<Component> label, CPComponent<Component> component, CPComponent<Component> content);

    void addSeparator();

    void remove(List<Integer> indices);
}
