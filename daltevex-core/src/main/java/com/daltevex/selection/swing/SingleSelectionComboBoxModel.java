/*
 * Presents a fixed list of values as both a combo box model and a list selection model, keeping
 * them in step with a single selection both ways. A change of the selection moves the highlighted
 * index and tells combo box listeners. A settled change of the highlighted index writes that value
 * back to the selection. The values are copied once at construction and never change.
 */
package com.daltevex.selection.swing;

import com.daltevex.common.selection.MutableSingleSelection;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.EventListenerList;

/**
 * The values of a combo box or list and its selection, kept in step both ways with a single
 * selection. A list takes it as its selection model too.
 */
public class SingleSelectionComboBoxModel<E> extends DefaultListSelectionModel implements ComboBoxModel<E> {

    private final MutableSingleSelection<E> selection;
    private final List<E> values = new ArrayList<>();
    private final EventListenerList dataListeners = new EventListenerList();

    public SingleSelectionComboBoxModel(MutableSingleSelection<E> selection, Iterable<E> values) {
        this.selection = selection;
        for (E value : values) {
            this.values.add(value);
        }
        // This mode keeps the minimum selected index the only one, which the listener below relies
        // on.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Runs before the listeners are added, so the first highlight is not written back to the
        // selection.
        showSelection(selection.getSelected());
        selection.addSingleSelectionListener(event -> {
            showSelection(event.getCurrentSelection());
            fireContentsChanged();
        });
        addListSelectionListener(event -> {
            final int index = getMinSelectionIndex();
            // Adjusting events, as during a drag, are skipped, and a cleared highlight (index -1)
            // writes nothing.
            if (!event.getValueIsAdjusting() && index >= 0 && index < this.values.size()) {
                selection.setSelected(this.values.get(index));
            }
        });
    }

    private void showSelection(E selected) {
        final int index = values.indexOf(selected);
        // A value not in the list, null included, clears the highlight.
        if (index < 0) {
            clearSelection();
        } else if (getMinSelectionIndex() != index) {
            setSelectionInterval(index, index);
        }
    }

    @Override
    public void setSelectedItem(Object item) {
        // The highlighted index follows through the selection listener.
        selection.setSelected((E) item);
    }

    @Override
    public Object getSelectedItem() {
        return selection.getSelected();
    }

    @Override
    public int getSize() {
        return values.size();
    }

    @Override
    public E getElementAt(int index) {
        return values.get(index);
    }

    @Override
    public void addListDataListener(ListDataListener l) {
        dataListeners.add(ListDataListener.class, l);
    }

    @Override
    public void removeListDataListener(ListDataListener l) {
        dataListeners.remove(ListDataListener.class, l);
    }

    private void fireContentsChanged() {
        // CONTENTS_CHANGED with indexes -1, -1 tells a combo box that its selected item changed
        // rather than its values.
        final ListDataEvent event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1, -1);
        for (ListDataListener listener : dataListeners.getListeners(ListDataListener.class)) {
            listener.contentsChanged(event);
        }
    }
}
