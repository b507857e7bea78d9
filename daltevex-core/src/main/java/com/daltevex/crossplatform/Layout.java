package com.daltevex.crossplatform;

/**
 * Places the children of an {@link AbsoluteCPContainer} whenever the container lays out.
 */
public interface Layout {

    void layout(AbsoluteCPContainer<?, ?> container, int width, int height);
}
