package com.daltevex.common.selection;

public interface MutableSelection<E> extends Selection<E> {

    void setSelectedState(E element, boolean selected);

    /**
     * Makes the given elements the whole selection.
     */
    void setSelectedIterable(Iterable<? extends E> elements);

    void clear();
}
