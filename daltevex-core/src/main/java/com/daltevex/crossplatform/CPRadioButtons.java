package com.daltevex.crossplatform;

import com.daltevex.common.selection.MutableSingleSelection;

/**
 * A group of radio buttons, one per value, of which the selected one follows a single selection.
 */
public interface CPRadioButtons<Component, E> extends CPComponent<Component> {

    void setSelection(MutableSingleSelection<E> selection);

    void setEnabled(E element, boolean enabled);
}
