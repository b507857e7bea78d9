/*
 * Shows values in a JFoenix list whose rows carry check boxes, and keeps two models in step with
 * it: the checked set, through one boolean property per value, and the highlighted row, through
 * the list's selection model. Changes run both ways for each.
 */
package com.daltevex.crossplatform.javafx;

import com.jfoenix.controls.JFXListView;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.crossplatform.CPCheckBoxList;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.ListView;
import javafx.scene.control.cell.CheckBoxListCell;

public class JFXCheckBoxList<E> extends AbstractJavaFXComponent<Node> implements CPCheckBoxList<Node, E> {

    private final JFXListView<E> nativeComponent;

    public JFXCheckBoxList(final MutableSingleSelection<E> selection, final MutableSelection<E> checks, Iterable<E> values) {
        nativeComponent = new JFXListView<>();
        // Lets the list widen to whatever width its parent offers.
        nativeComponent.setMaxWidth(Double.POSITIVE_INFINITY);

        // Items are added in iteration order, and duplicates stay as separate entries. Each value's
        // check box follows the checks both ways.
        final Map<E, BooleanProperty> checked = new HashMap<>();
        for (final E value : values) {
            nativeComponent.getItems().add(value);
            final BooleanProperty check = new SimpleBooleanProperty(checks.isSelected(value));
            check.addListener((observable, oldValue, newValue) -> checks.setSelectedState(value, newValue));
            checked.put(value, check);
        }
        // Any change to the checks resyncs every property; a property notifies only when its value
        // really changes, so the write-back listener on it does not loop.
        checks.addSelectionListener(event -> checked.forEach((value, check) -> check.set(checks.isSelected(value))));
        // Cells look up their check state by item in the map; equal values share one entry, the
        // property created last for them.
        nativeComponent.setCellFactory(CheckBoxListCell.forListView(checked::get));

        nativeComponent.getSelectionModel().select(selection.getSelected());
        // The list's selected item notifies only on change, which ends the echo when the selection
        // listener below reselects the same item.
        nativeComponent.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<E>() {
            @Override
            public void changed(ObservableValue<? extends E> observable, E oldValue, E newValue) {
                selection.setSelected(newValue);
            }
        });
        selection.addSingleSelectionListener(new SingleSelectionListener<E>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<E> event) {
                nativeComponent.getSelectionModel().select(event.getCurrentSelection());
            }
        });
        // Preferred height is fixed at 80 pixels whatever the item count.
        nativeComponent.prefHeightProperty().setValue(80);
    }

    @Override
    public ListView getNativeComponent() {
        return nativeComponent;
    }
}
