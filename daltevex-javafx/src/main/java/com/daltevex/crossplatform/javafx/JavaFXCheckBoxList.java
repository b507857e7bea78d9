/*
 * Shows values in a ControlsFX CheckListView and keeps it in step with two models: a single
 * selection for the highlighted row and a multi-selection for the checked rows. Native highlight
 * changes are written to the single selection, and that model's events are written back. Any
 * change to the checks replaces the whole checked set in the model.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SelectionListener;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.crossplatform.CPCheckBoxList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.scene.Node;
import javafx.scene.control.ListView;

import org.controlsfx.control.CheckListView;

public class JavaFXCheckBoxList<E> extends AbstractJavaFXComponent<Node> implements CPCheckBoxList<Node, E> {

    private final CheckListView<E> nativeComponent;

    public JavaFXCheckBoxList(final MutableSingleSelection<E> selection, final MutableSelection<E> checks, Iterable<E> values) {
        nativeComponent = new CheckListView<>();
        // Lets the list stretch to any width its parent offers.
        nativeComponent.setMaxWidth(Double.POSITIVE_INFINITY);

        for (E value : values) {
            // Items go in first, in iteration order, so the select and check calls below find them
            // in the list.
            nativeComponent.getItems().add(value);
        }

        nativeComponent.getSelectionModel().select(selection.getSelected());
        nativeComponent.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<E>() {
            @Override
            public void changed(ObservableValue<? extends E> observable, E oldValue, E newValue) {
                // Clearing the highlight passes null here.
                selection.setSelected(newValue);
            }
        });
        selection.addSingleSelectionListener(new SingleSelectionListener<E>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<E> event) {
                nativeComponent.getSelectionModel().select(event.getCurrentSelection());
            }
        });

        for (E e : checks) {
            nativeComponent.getCheckModel().check(e);
        }
        // Any change, whether a check is added or removed, writes the full current checked list to
        // the model rather than just the difference.
        nativeComponent.getCheckModel().getCheckedItems().addListener(new ListChangeListener<E>() {
            @Override
            public void onChanged(ListChangeListener.Change<? extends E> c) {
                checks.setSelectedIterable(nativeComponent.getCheckModel().getCheckedItems());

            }
        });
        checks.addSelectionListener(new SelectionListener<E>() {
            @Override
            public void selectionChanged(SelectionEvent<E> event) {

            }
        });

        // Fixes the preferred height, while the width stays free to grow.
        nativeComponent.prefHeightProperty().setValue(80);
    }

    @Override
    public ListView getNativeComponent() {
        return nativeComponent;
    }

}
