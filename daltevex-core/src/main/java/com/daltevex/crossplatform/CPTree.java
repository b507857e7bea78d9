/*
 * Declares a tree view over nodes of type N that is bound to a single selection and a mutable
 * coloring.
 */
package com.daltevex.crossplatform;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.common.selection.MutableSingleSelection;

/**
 * A tree view over a {@link CPTreeModel}.
 */
public interface CPTree<Component, Color, N> extends CPComponent<Component> {

    void setSelection(MutableSingleSelection<N> selection);

    void setColoring(MutableColoring<Color, N> coloring);
}
