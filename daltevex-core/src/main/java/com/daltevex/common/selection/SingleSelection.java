package com.daltevex.common.selection;

/**
 * A selection of at most one element.
 */
public interface SingleSelection<E> extends Selection<E> {

    /**
     * The selected element, or null when none is.
     */
    E getSelected();

    void addSingleSelectionListener(SingleSelectionListener<E> listener);

    void removeSingleSelectionListener(SingleSelectionListener<E> listener);
}
