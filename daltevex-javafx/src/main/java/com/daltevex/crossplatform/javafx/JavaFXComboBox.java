/*
 * Wraps a JavaFX ComboBox and keeps its selected item in step with a MutableSingleSelection model
 * in both directions. setModel fills the item list and attaches two listeners. changeListener
 * writes the combo's selection into the model, and selectionListener pushes the model's selection
 * back into the combo. setFormat and setRenderer separately control how items appear: as text
 * through a converter, or as nodes built by an ItemRenderer.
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

public class JavaFXComboBox<E> extends AbstractJavaFXComponent<Node> implements CPComboBox<Node, E> {
    private final ComboBox<E> nativeComponent;
    private MutableSingleSelection<E> selection;

    public JavaFXComboBox() {
        nativeComponent = new ComboBox<>();
        // Lets the combo widen to whatever width its parent layout offers.
        nativeComponent.setMaxWidth(Double.POSITIVE_INFINITY);
    }

    public JavaFXComboBox(final MutableSingleSelection<E> selection, final Iterable<E> values) {
        this();
        setModel(selection, values);
    }

    /**
     * Detaches from any previous model first, so an old selection stops driving this combo. The
     * items are rebuilt by iterating values, so values must not be null. A null selection leaves
     * the items filled but attaches no listeners.
     */
    public void setModel(final MutableSingleSelection<E> selection, final Iterable<E> values) {
        if (this.selection != null) {
            this.selection.removeSingleSelectionListener(selectionListener);
            nativeComponent.getSelectionModel().selectedItemProperty().removeListener(changeListener);
        }

        nativeComponent.getItems().clear();
        for (E value : values) {
            nativeComponent.getItems().add(value);
        }
        if (selection != null) {
            // The model's current value is selected before the listeners are added, so this
            // initial select is not written back into the model.
            nativeComponent.getSelectionModel().select(selection.getSelected());
        }
        this.selection = selection;

        if (this.selection != null) {
            selection.addSingleSelectionListener(selectionListener);
            nativeComponent.getSelectionModel().selectedItemProperty().addListener(changeListener);
        }
    }

    public void setFormat(final CPFormat<E> format) {
        nativeComponent.setConverter(new StringConverter<E>() {
            public String toString(E object) {
                // An item's text is the format's HTML rendering, called with false as its second
                // argument.
                return format.formatHtml(object, false);
            }

            @Override
            public E fromString(String string) {
                try {
                    return (E) format.parse(string);
                } catch (CPFormat.ParsingException e) {
                    return null;
                }
            }
        });
    }

    public void setEnabled(final boolean enabled) {
        nativeComponent.disableProperty().setValue(!enabled);
    }

    /**
     * Carries native changes to the model: while attached, every change of the combo's selected
     * item is written into the current model, including changes caused by selectionListener.
     */
    private final ChangeListener<E> changeListener = new ChangeListener<E>() {
        @Override
        public void changed(ObservableValue<? extends E> observable, E oldValue, E newValue) {
            selection.setSelected(newValue);
        }
    };

    private final SingleSelectionListener<E> selectionListener = new SingleSelectionListener<E>() {
        public void selectionChanged(SingleSelectionEvent<E> event) {
            nativeComponent.getSelectionModel().select(event.getCurrentSelection());
        }
    };

    public void setRenderer(final ItemRenderer<Node, E> itemRenderer) {
        // The same kind of cell serves the closed combo's button cell and each row of the popup
        // list, so both show the renderer's node. render is called even for empty cells, where
        // item may be null.
        ListCell<E> listCell = new ListCell<E>() {
            @Override
            protected void updateItem(E item, boolean empty) {
                super.updateItem(item, empty);
                setGraphic(itemRenderer.render(item).getNativeComponent());
            }
        };

        nativeComponent.setButtonCell(listCell);

        nativeComponent.setCellFactory(new Callback<ListView<E>, ListCell<E>>() {
            @Override
            public ListCell<E> call(ListView<E> param) {
                return new ListCell<E>() {
                    @Override
                    protected void updateItem(E item, boolean empty) {
                        super.updateItem(item, empty);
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
