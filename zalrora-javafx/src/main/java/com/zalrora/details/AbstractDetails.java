package com.zalrora.details;

/**
 * Base of the toolkit faces that show the rows under the selected nodes of a tree map model.
 */
public abstract class AbstractDetails<Component, N, Row, Column, Color, Font> {

    /**
     * The toolkit component that shows the details.
     */
    public abstract Component getNativeComponent();
}
