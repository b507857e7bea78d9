package com.daltevex.interaction;

import com.daltevex.coloring.Coloring;
import com.daltevex.common.selection.Selection;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.filter.Filter;

/**
 * An interaction is a collection of selection, probing, filter, and coloring for a state.
 *
 * @param <Color>       color type
 * @param <E>           element type
 */
public interface Interaction<Color, E> {

    Selection<E> getSelection();

    SingleSelection<E> getProbing();

    Filter<E> getFilter();

    Coloring<Color, E> getColoring();

    State getState(E element);

    ExtendedState getExtendedState(E element);

    void addInteractionListener(InteractionListener<E> i);

    void removeInteractionListener(InteractionListener<E> i);

    /**
     * ExtendedState splits Colored and Selected by whether the element is also probed, so a probed
     * element stays distinguishable from an element that is only colored or only selected.
     */
    enum State {
        Filtered, Normal, Colored, Selected, Probed
    }

    enum ExtendedState {
        Filtered, Normal, Colored, ColoredProbed, Selected, SelectedProbed, Probed
    }
}
