package com.daltevex.common.selection;

import java.util.Collection;

/**
 * The elements that one change of a selection selected and unselected.
 */
public class SelectionEvent<E> {

    private final Selection<E> source;
    private final Collection<E> selected;
    private final Collection<E> unselected;

    public SelectionEvent(Selection<E> source, Collection<E> selected, Collection<E> unselected) {
        this.source = source;
        this.selected = selected;
        this.unselected = unselected;
    }

    public Selection<E> getSource() {
        return source;
    }

    public Collection<E> getSelected() {
        return selected;
    }

    public Collection<E> getUnselected() {
        return unselected;
    }
}
