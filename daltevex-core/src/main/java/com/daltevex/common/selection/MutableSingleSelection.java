package com.daltevex.common.selection;

public interface MutableSingleSelection<E> extends SingleSelection<E>, MutableSelection<E> {

    /**
     * Selects the element in place of the current one; null clears the selection.
     */
    void setSelected(E element);
}
