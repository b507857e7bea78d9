package com.daltevex.crossplatform;

import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.format.CPFormat;

/**
 * A drop-down choice of values whose chosen item follows a single selection.
 */
public interface CPComboBox<Component, E> extends CPComponent<Component> {

    /**
     * Builds the component that shows one item; the item may be null.
     */
    interface ItemRenderer<Component, E> {
        CPComponent<? extends Component> render(E item);
    }

    void setModel(MutableSingleSelection<E> selection, Iterable<E> values);

    void setFormat(CPFormat<E> format);

    void setEnabled(boolean enabled);

    void setRenderer(ItemRenderer<Component, E> itemRenderer);
}
