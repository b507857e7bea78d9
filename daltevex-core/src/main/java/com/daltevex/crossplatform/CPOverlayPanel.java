package com.daltevex.crossplatform;

/**
 * A panel that shows one component, replaced on each call to {@link #set}.
 */
public interface CPOverlayPanel<Component, C extends Component> extends CPComponent<Component> {

    void set(CPComponent<C> component);
}
