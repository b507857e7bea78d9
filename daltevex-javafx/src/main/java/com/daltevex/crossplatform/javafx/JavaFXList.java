/*
 * Shows values in a JavaFX ListView and keeps its selected item in step with a mutable single
 * selection both ways: clicks set the selection, and selection events select the matching item.
 * The items are copied once here, so later changes to the iterable are not shown.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.crossplatform.CPCheckBoxList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.ListView;

public class JavaFXList<E> extends AbstractJavaFXComponent<Node> implements CPCheckBoxList<Node, E> {
    private final ListView<E> nativeComponent;

    public JavaFXList(final MutableSingleSelection<E> selection, Iterable<E> values) {
        nativeComponent = new ListView<E>();
        nativeComponent.setMaxWidth(Double.POSITIVE_INFINITY);
        
        for (E value : values) {
            nativeComponent.getItems().add(value);
        }

        // The initial selection is applied before either listener is added, so it is not echoed
        // back to the selection.
        nativeComponent.getSelectionModel().select(selection.getSelected());

        nativeComponent.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<E>() {
            public void changed(ObservableValue<? extends E> ov, E old_val, E new_val) {
                selection.setSelected(new_val);
            }
        });

        selection.addSingleSelectionListener(new SingleSelectionListener<E>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<E> singleSelectionEvent) {
                nativeComponent.getSelectionModel().select(singleSelectionEvent.getCurrentSelection());
            }
        });
        // A fixed preferred height of 80 keeps the list short, while the width may grow without
        // limit.
        nativeComponent.prefHeightProperty().setValue(80);
    }

    @Override
    public ListView getNativeComponent() {
        return nativeComponent;
    }
}
