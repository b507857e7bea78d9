/*
 * Ties a JavaFX radio button's selected state to a boolean property through JavaFXPropertyHelper,
 * keeping the registration so the binding can be removed later.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPRadioButton;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;

import javafx.scene.Node;
import javafx.scene.control.RadioButton;

public class JavaFXRadioButton extends AbstractJavaFXComponent<Node> implements CPRadioButton<Node> {
    private final RadioButton nativeComponent;
    private JavaFXPropertyHelper.BindRegistration registration;

    public JavaFXRadioButton(final MutableProperty<Boolean> on) {
        nativeComponent = new RadioButton();
        setProperty(on);
    }

    private void setProperty(MutableProperty<Boolean> on) {
        // Removes any earlier binding first so the button is never tied to two properties; a null
        // property then leaves it unbound.
        if (registration != null) {
            registration.removeHandler();
            registration = null;
        }
        if (on != null) {
            registration = JavaFXPropertyHelper.bindBidirectional(on, nativeComponent.selectedProperty());
        }
    }

    @Override
    public void setSelected(boolean value) {
        nativeComponent.setSelected(value);
    }

    @Override
    public void setEnabled(boolean value) {
        // JavaFX works with a disable flag, so the enabled value is inverted.
        nativeComponent.setDisable(!value);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
