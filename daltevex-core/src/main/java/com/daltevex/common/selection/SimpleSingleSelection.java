package com.daltevex.common.selection;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A selection of at most one element. A change is told to the single selection listeners and,
 * as selected and unselected elements, to the selection listeners.
 */
public class SimpleSingleSelection<E> extends SimpleSelection<E> implements MutableSingleSelection<E> {

    private final List<SingleSelectionListener<E>> singleListeners = new CopyOnWriteArrayList<>();

    public SimpleSingleSelection() {
    }

    public SimpleSingleSelection(E selected) {
        setSelected(selected);
    }

    @Override
    public synchronized E getSelected() {
        return !isActive() ? null : getSelectedElements().iterator().next();
    }

    @Override
    public void setSelected(E element) {
        final E previous = getSelected();
        if (Objects.equals(previous, element)) {
            return;
        }
        super.setSelectedIterable(element == null ? Collections.<E>emptyList() : Collections.singletonList(element));
        final SingleSelectionEvent<E> event = new SingleSelectionEvent<>(element);
        for (SingleSelectionListener<E> listener : singleListeners) {
            listener.selectionChanged(event);
        }
    }

    /**
     * Selecting an element replaces the current one; unselecting it clears the selection, and
     * unselecting another element changes nothing.
     */
    @Override
    public void setSelectedState(E element, boolean selected) {
        if (selected) {
            setSelected(element);
        } else if (Objects.equals(getSelected(), element)) {
            setSelected(null);
        }
    }

    /**
     * Of several elements the last one is kept, as a single selection holds at most one.
     */
    @Override
    public void setSelectedIterable(Iterable<? extends E> elements) {
        E last = null;
        for (E element : elements) {
            last = element;
        }
        setSelected(last);
    }

    @Override
    public void clear() {
        setSelected(null);
    }

    @Override
    public void addSingleSelectionListener(SingleSelectionListener<E> listener) {
        singleListeners.add(listener);
    }

    @Override
    public void removeSingleSelectionListener(SingleSelectionListener<E> listener) {
        singleListeners.remove(listener);
    }
}
