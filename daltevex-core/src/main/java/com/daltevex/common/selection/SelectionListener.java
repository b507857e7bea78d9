/*
 * Callback that gets the elements one change selected and unselected.
 */
package com.daltevex.common.selection;

public interface SelectionListener<E> {

    void selectionChanged(SelectionEvent<E> event);
}
