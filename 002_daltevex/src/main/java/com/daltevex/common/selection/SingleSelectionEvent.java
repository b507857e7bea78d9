package com.daltevex.common.selection;

/**
 * A change of a single selection, from the previous to the current element.
 */
public class SingleSelectionEvent<E> {

    private final SingleSelection<E> source;
    private final E previousSelection;
    private final E currentSelection;

    public SingleSelectionEvent(SingleSelection<E> source, E previousSelection, E currentSelection) {
        this.source = source;
        this.previousSelection = previousSelection;
        this.currentSelection = currentSelection;
    }

    public SingleSelection<E> getSource() {
        return source;
    }

    public E getPreviousSelection() {
        return previousSelection;
    }

    public E getCurrentSelection() {
        return currentSelection;
    }
}
