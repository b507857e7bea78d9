/*
 * Keeps the selected elements in an insertion-ordered set, guarded by the object's lock, and
 * reports each real change as lists of selected and unselected elements. Reads return copies made
 * under the lock, and iterator walks such a copy, so it never sees later changes. Listeners run
 * after the lock is released, in the order they were added.
 */
package com.daltevex.common.selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A selection held in a set. Listeners hear of a change only when an element's state really
 * changes.
 */
public class SimpleSelection<E> implements MutableSelection<E> {

    private final Set<E> elements = new LinkedHashSet<>();
    private final List<SelectionListener<E>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public synchronized boolean isSelected(E element) {
        return elements.contains(element);
    }

    @Override
    public synchronized Set<E> getSelectedElements() {
        return new LinkedHashSet<>(elements);
    }

    @Override
    public synchronized boolean isActive() {
        return !elements.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        return getSelectedElements().iterator();
    }

    @Override
    public void setSelectedState(E element, boolean selected) {
        final boolean changed;
        synchronized (this) {
            // add and remove return whether the set changed, so selecting an element that is
            // already selected fires nothing.
            changed = selected ? elements.add(element) : elements.remove(element);
        }
        if (changed) {
            final List<E> list = Collections.singletonList(element);
            final List<E> none = Collections.emptyList();
            fireSelectionChanged(selected ? list : none, selected ? none : list);
        }
    }

    @Override
    public void setSelectedIterable(Iterable<? extends E> iterable) {
        final Set<E> newElements = new LinkedHashSet<>();
        // The iterable is read once into a set, which drops duplicates and allows the repeated
        // contains checks below.
        iterable.forEach(newElements::add);
        final List<E> selected = new ArrayList<>();
        final List<E> unselected = new ArrayList<>();
        synchronized (this) {
            for (E element : elements) {
                if (!newElements.contains(element)) {
                    unselected.add(element);
                }
            }
            for (E element : newElements) {
                if (!elements.contains(element) && !selected.contains(element)) {
                    selected.add(element);
                }
            }
            // Example: current {a, b} and new [b, c] give unselected [a] and selected [c], which
            // leaves {b, c}.
            elements.removeAll(unselected);
            elements.addAll(selected);
        }
        // When the new elements equal the current ones, no event is fired.
        if (!selected.isEmpty() || !unselected.isEmpty()) {
            fireSelectionChanged(selected, unselected);
        }
    }

    @Override
    public void clear() {
        // Clearing reuses the diff, so every selected element is reported as unselected in a
        // single event.
        setSelectedIterable(Collections.<E>emptyList());
    }

    @Override
    public void addSelectionListener(SelectionListener<E> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeSelectionListener(SelectionListener<E> listener) {
        listeners.remove(listener);
    }

    protected void fireSelectionChanged(Collection<E> selected, Collection<E> unselected) {
        final SelectionEvent<E> event = new SelectionEvent<>(selected, unselected);
        for (SelectionListener<E> listener : listeners) {
            listener.selectionChanged(event);
        }
    }
}
