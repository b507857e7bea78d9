/*
 * Lays out one radio button per value, labelled with its toString, and links the group's chosen
 * button to a mutable single selection both ways. Each button carries its value as user data, read
 * when the toggle changes, and the map finds the button for a value when the selection changes or
 * a value is enabled.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;
import com.daltevex.common.selection.SingleSelectionListener;
import com.daltevex.crossplatform.CPRadioButtons;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class JavaFXRadioButtons<E> extends AbstractJavaFXComponent<Node> implements CPRadioButtons<Node, E> {
    private final HBox nativeComponent;
    private ToggleGroup group;
    /**
     * Keys go by the values' equals and hashCode; of two equal values both buttons are shown, but
     * only the later one stays in the map.
     */
    private Map<E, RadioButton> map;

    public JavaFXRadioButtons(Iterable<E> values) {
        nativeComponent = new HBox();
        nativeComponent.setMaxWidth(Double.POSITIVE_INFINITY);

        map = new HashMap<E, RadioButton>();

        group =  new ToggleGroup();

        for (E value : values) {
            RadioButton radioButton = new RadioButton(value.toString());
            radioButton.setMaxWidth(Double.POSITIVE_INFINITY);
            radioButton.setUserData(value);

            // Sharing one toggle group makes selecting a button deselect the others.
            radioButton.setToggleGroup(group);

            map.put(value, radioButton);

            nativeComponent.getChildren().add(radioButton);
            // With unbounded max width and ALWAYS growth, the buttons share any extra row width.
            HBox.setHgrow(radioButton, Priority.ALWAYS);
        }
    }

    public JavaFXRadioButtons(final MutableSingleSelection<E> selection, Iterable<E> values) {
        this(values);
        setSelection(selection);
    }

    @Override
    public void setSelection(MutableSingleSelection<E> selection) {
        group.selectedToggleProperty().addListener(new ChangeListener<Toggle>() {
            public void changed(ObservableValue<? extends Toggle> ov, Toggle old_val, Toggle new_val) {
                // A cleared group gives a null toggle, and clears the selection.
                selection.setSelected(new_val == null ? null : (E) new_val.getUserData());
            }
        });

        // An active selection is pushed to its button after the listener is in place, so that
        // first choice is also written back to the selection.
        if (selection.isActive()) {
            map.get(selection.getSelected()).setSelected(true);
        }

        selection.addSingleSelectionListener(new SingleSelectionListener<E>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<E> e) {
                // No value finds no button, and selecting none clears the group.
                group.selectToggle(map.get(e.getCurrentSelection()));
            }
        });
    }

    @Override
    public void setEnabled(E element, boolean value) {
        map.get(element).setDisable(!value);
    }

    @Override
    public HBox getNativeComponent() {
        return nativeComponent;
    }
}
