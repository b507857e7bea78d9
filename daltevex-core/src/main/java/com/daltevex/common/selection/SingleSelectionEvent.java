package com.daltevex.common.selection;

/**
 * A change of a single selection, to the current element.
 */
public class SingleSelectionEvent<E> {

    private final E currentSelection;

    public SingleSelectionEvent(E currentSelection) {
        this.currentSelection = currentSelection;
    }

    public E getCurrentSelection() {
        return currentSelection;
    }
}
