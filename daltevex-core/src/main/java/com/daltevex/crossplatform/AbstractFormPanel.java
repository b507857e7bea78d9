package com.daltevex.crossplatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows of a form panel in display order, each as its label and its component.
 */
public abstract class AbstractFormPanel<Component> implements CPFormPanel<Component> {

    /**
     * One entry per form row; the index in this list is the row index.
     */
    protected final List<Row<Component>> rows = new ArrayList<>();

    /**
     * One row of a form: the label on the left and the component on the right, either may be null.
     */
    public static class Row<Component> {
        private final CPComponent<Component> left;
        private final CPComponent<Component> right;

        public Row(CPComponent<Component> left, CPComponent<Component> right) {
            this.left = left;
            this.right = right;
        }

        public CPComponent<Component> getLeft() {
            return left;
        }

        public CPComponent<Component> getRight() {
            return right;
        }
    }
}
