package com.daltevex.filter;

/**
 * Elements that are filtered out of a view.
 *
 * @param <E> element type
 */
public interface Filter<E> {

    boolean isFiltered(E element);
}
