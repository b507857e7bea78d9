/*
 * Wraps a JFoenix combo box and ties its selected item both ways to a single-selection model. A
 * format, once set, turns items into text and text back into items; a renderer, once set, draws
 * each item as the native node of the component it returns.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.format.CPFormat;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;
import javafx.util.StringConverter;

public class JFXComboBox<E> extends AbstractJavaFXComponent<Node> implements CPComboBox<Node, E> {

    private final com.jfoenix.controls.JFXComboBox<E> nativeComponent;

    public JFXComboBox() {
        nativeComponent = new com.jfoenix.controls.JFXComboBox<>();
        // Lets the box widen to fill its parent.
        nativeComponent.setMaxWidth(Double.POSITIVE_INFINITY);
    }

    public JFXComboBox(final MutableSingleSelection<E> selection, Iterable<E> values) {
        this();
        setModel(selection, values);
    }

    @Override
    public void setModel(final MutableSingleSelection<E> selection, Iterable<E> values) {
        // Values are appended in iteration order after any items already present.
        for (final E value : values) {
            nativeComponent.getItems().add(value);
        }
        nativeComponent.getSelectionModel().select(selection.getSelected());
        // The box's selected item notifies only on change, so reselecting the current item from
        // the model listener below does not echo back.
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

    }

    @Override
    public void setFormat(final CPFormat<E> format) {
        nativeComponent.setConverter(new StringConverter<E>() {
            @Override
            public String toString(E object) {
                // Item text comes from formatHtml, called with false as its second argument.
                return format.formatHtml(object, false);
            }

            @Override
            public E fromString(String string) {
                // Text that fails to parse yields null instead of an exception; the parsed result
                // is cast to E without a check.
                try {
                    return (E) format.parse(string);
                } catch (CPFormat.ParsingException e) {
                    return null;
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        nativeComponent.setDisable(!enabled);
    }

    @Override
    public void setRenderer(final ItemRenderer<Node, E> itemRenderer) {
        nativeComponent.setCellFactory(new Callback<ListView<E>, ListCell<E>>() {
            @Override
            public ListCell<E> call(ListView<E> param) {
                return new ListCell<E>() {
                    @Override
                    protected void updateItem(E item, boolean empty) {
                        super.updateItem(item, empty);
                        // The renderer also runs for empty cells, with a null item, so it must
                        // accept null; every update renders a new node.
                        setGraphic(itemRenderer.render(item).getNativeComponent());
                    }
                };
            }
        });
    }


    @Override
    public ComboBox getNativeComponent() {
        return nativeComponent;
    }


}
