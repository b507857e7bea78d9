package com.daltevex.crossplatform;

/**
 * Two components separated by a movable divider.
 */
public interface CPSplitPanel<Component> extends CPComponent<Component> {

    void setFirstWidget(CPComponent<Component> component);

    void setLastWidget(CPComponent<Component> component);
}
