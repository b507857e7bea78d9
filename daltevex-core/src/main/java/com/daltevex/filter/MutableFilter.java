package com.daltevex.filter;

public interface MutableFilter<E> extends Filter<E> {

    /**
     * The lock names who filtered the element, so that filters set by several owners can be told
     * apart.
     */
    void setFiltered(E element, boolean filtered, Object lock);
}
