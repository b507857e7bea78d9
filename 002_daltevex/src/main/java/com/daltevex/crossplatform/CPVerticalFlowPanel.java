package com.daltevex.crossplatform;

/**
 * Components placed top to bottom at their preferred sizes.
 */
public interface CPVerticalFlowPanel<Component> extends CPComponent<Component> {

    /**
     * Replaces all components.
     */
    void set(CPComponent<Component>... components);

    void add(CPComponent<Component> component);

    void setVisible(boolean visible);
}
