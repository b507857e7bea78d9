package com.daltevex.crossplatform;

/**
 * Components placed left to right at their preferred sizes.
 */
public interface CPHorizontalFlowPanel<Component> extends CPComponent<Component> {

    /**
     * Replaces all components.
     */
    void set(CPComponent<Component>... components);

    void add(CPComponent<Component> component);

    void setVisible(boolean visible);
}
