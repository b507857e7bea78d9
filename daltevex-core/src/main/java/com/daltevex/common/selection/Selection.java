package com.daltevex.common.selection;

import java.util.Set;

/**
 * A set of selected elements that tells its listeners which elements a change selected and
 * unselected.
 *
 * @param <E> element type
 */
public interface Selection<E> extends Iterable<E> {

    boolean isSelected(E element);

    /**
     * The selected elements in the order they were selected; a copy.
     */
    Set<E> getSelectedElements();

    /**
     * True when at least one element is selected.
     */
    boolean isActive();

    void addSelectionListener(SelectionListener<E> listener);

    void removeSelectionListener(SelectionListener<E> listener);
}
