package com.daltevex.crossplatform;

/**
 * A container whose children are placed at explicit bounds by its {@link Layout}.
 */
public interface AbsoluteCPContainer<Component, Rectangle> extends CPComponent<Component> {

    void addComponent(CPComponent<? extends Component> child);

    void addComponent(CPComponent<? extends Component> child, int layer);

    void setBounds(CPComponent<? extends Component> child, CPRectangle<Rectangle> bounds);

    CPRectangle<Rectangle> getBounds(CPComponent<Component> child);
}
