package com.daltevex.common.selection;

import java.util.Collection;

/**
 * The elements that one change of a selection selected and unselected.
 */
public class SelectionEvent<E> {

    private final Collection<E> selected;
    private final Collection<E> unselected;

    public SelectionEvent(Collection<E> selected, Collection<E> unselected) {
        this.selected = selected;
        this.unselected = unselected;
    }

    public Collection<E> getSelected() {
        return selected;
    }

    public Collection<E> getUnselected() {
        return unselected;
    }
}
