/*
 * Keeps a toggle button and a boolean collapsed property in step in both directions, each side
 * writing the negation of its new value to the other. The button starts from the property's
 * current value, and both listeners are attached in the constructor, so the button and the
 * property follow each other for their whole lifetime.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.crossplatform.CPCollapsibleHeader;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.ToggleButton;

/**
 * Selected means expanded: the toggle always shows the inverse of the collapsed property.
 */
public class JavaFXCollapsibleHeader extends AbstractJavaFXComponent<Node> implements CPCollapsibleHeader<Node> {

    private final ToggleButton button;

    public JavaFXCollapsibleHeader(String text, final MutableProperty<Boolean> collapsedProperty) {
        button = new ToggleButton(text);
        // The Boolean is unboxed for the negation, so the property must hold a non-null value
        // before construction; for example, collapsed true starts the button unselected.
        button.setSelected(!collapsedProperty.getValue());
        collapsedProperty.addPropertyListener(new PropertyListener<Boolean>() {
            @Override
            public void propertyChanged(PropertyEvent<Boolean> event) {
                button.setSelected(!event.getNewValue());
            }
        });
        button.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                // A user toggle writes back the inverse; selecting the button (true) sets
                // collapsed to false.
                collapsedProperty.setValue(!newValue);
            }
        });
    }

    @Override
    public Node getNativeComponent() {
        return button;
    }
}
