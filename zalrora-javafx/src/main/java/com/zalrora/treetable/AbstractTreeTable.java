package com.zalrora.treetable;

/**
 * Base of the toolkit faces that show a tree map model as a tree table: one row per node, one
 * column per field.
 */
public abstract class AbstractTreeTable<Component, N, Row, Column, Color, Font> {

    /**
     * The toolkit component that shows the tree table.
     */
    public abstract Component getNativeComponent();
}
