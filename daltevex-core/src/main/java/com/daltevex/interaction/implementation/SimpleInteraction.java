/*
 * Holds four mutable components given to the constructor, returns them through the read-only
 * getters and passes each setter call on to one of them. getState and getExtendedState check the
 * filter, coloring, selection and probing of an element in a fixed priority order. Colors are
 * given as AWT colors and wrapped in a SwingColor before being stored.
 */
package com.daltevex.interaction.implementation;

import com.daltevex.coloring.Coloring;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.Selection;
import com.daltevex.common.selection.SingleSelection;
import com.daltevex.filter.Filter;
import com.daltevex.filter.MutableFilter;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.interaction.MutableInteraction;

import java.awt.Color;
import java.util.List;

public final class SimpleInteraction<E> extends AbstractInteraction<Color, E> implements MutableInteraction<Color, E> {

    private final MutableSingleSelection<E> probing;
    private final MutableSelection<E> selection;
    private final MutableFilter<E> filter;
    private final MutableColoring<Color, E> coloring;

    /**
     * The components are stored as given, so changes made through other references to them show in
     * this interaction's state.
     */
    public SimpleInteraction(MutableSingleSelection<E> probing, MutableSelection<E> selection, MutableFilter<E> filter, MutableColoring<Color, E> coloring) {
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
        this.coloring = coloring;
    }

    @Override
    public SingleSelection<E> getProbing() {
        return probing;
    }

    @Override
    public Selection<E> getSelection() {
        return selection;
    }

    @Override
    public Filter<E> getFilter() {
        return filter;
    }

    @Override
    public Coloring<Color, E> getColoring() {
        return coloring;
    }

    /**
     * Priority is filtered, then colored, then selected, then probed; for example an element that
     * is both selected and probed yields Selected, so the probe is not reported.
     */
    @Override
    public State getState(E element) {
        if (filter.isFiltered(element)) {
            return State.Filtered;
        } else if (coloring.isColored(element)) {
            return State.Colored;
        } else if (selection.isSelected(element)) {
            return State.Selected;
        } else if (probing.isSelected(element)) {
            return State.Probed;
        } else {
            return State.Normal;
        }
    }

    /**
     * Uses the same priority as getState, but also reports a probe on colored or selected
     * elements: colored and probed gives ColoredProbed, while filtered and probed still gives
     * Filtered.
     */
    @Override
    public ExtendedState getExtendedState(E element) {
        if (filter.isFiltered(element)) {
            return ExtendedState.Filtered;
        } else if (coloring.isColored(element)) {
            if (probing.isSelected(element)) {
                return ExtendedState.ColoredProbed;
            } else {
                return ExtendedState.Colored;
            }
        } else if (selection.isSelected(element)) {
            if (probing.isSelected(element)) {
                return ExtendedState.SelectedProbed;
            } else {
                return ExtendedState.Selected;
            }
        } else if (probing.isSelected(element)) {
            return ExtendedState.Probed;
        } else {
            return ExtendedState.Normal;
        }
    }

    @Override
    public void setProbed(E element) {
        probing.setSelected(element);
    }

    @Override
    public void setSelected(E element, boolean selected) {
        selection.setSelectedState(element, selected);
    }

    /**
     * Only adds to the selection: elements not in the list keep their current state, and an empty
     * list changes nothing.
     */
    @Override
    public void setSelected(List<E> elements) {
        for (final E d : elements) {
            selection.setSelectedState(d, true);
        }
    }

    @Override
    public void setColoring(E element, Color color) {
        coloring.setColor(element, new SwingColor(color));
    }

    /**
     * The lock is passed to the filter unchanged; this method does not use it.
     */
    @Override
    public void setFiltered(E element, boolean filtered, Object lock) {
        filter.setFiltered(element, filtered, lock);
    }
}
