/*
 * Callback that gets the currently selected element after a single-selection change.
 */
package com.daltevex.common.selection;

public interface SingleSelectionListener<E> {

    void selectionChanged(SingleSelectionEvent<E> event);
}
