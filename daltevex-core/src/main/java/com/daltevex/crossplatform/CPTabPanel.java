package com.daltevex.crossplatform;

/**
 * A panel with one tab per added component.
 */
public interface CPTabPanel<Component> extends CPComponent<Component> {

    void addTab(String title, CPComponent<? extends Component> component);
}
