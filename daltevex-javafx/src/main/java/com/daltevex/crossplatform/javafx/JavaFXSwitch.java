/*
 * Wraps a ControlsFX ToggleSwitch whose selected state is bound to a boolean property through
 * JavaFXPropertyHelper, keeping the registration so a later setProperty can drop the old binding.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;

import javafx.scene.Node;

import org.controlsfx.control.ToggleSwitch;

public class JavaFXSwitch extends AbstractJavaFXComponent<Node> implements CPSwitch<Node> {
    private final ToggleSwitch nativeComponent;
    private JavaFXPropertyHelper.BindRegistration bindRegistration = null;

    /**
     * Without a property the switch is unbound and toggles on its own.
     */
    public JavaFXSwitch() {
        nativeComponent = new ToggleSwitch();
    }

    public JavaFXSwitch(MutableProperty<Boolean> isOn) {
        this();
        setProperty(isOn);
    }

    @Override
    public void setProperty(MutableProperty<Boolean> property) {
        // The old binding goes first, so at most one property is tied to the switch, and null just
        // unbinds.
        if (bindRegistration != null) {
            bindRegistration.removeHandler();
            bindRegistration = null;
        }
        if (property != null) {
            bindRegistration = JavaFXPropertyHelper.bindBidirectional(property, nativeComponent.selectedProperty());
        }
    }

    public void setVisible(boolean visible) {
        // Hidden and out of layout alike, so a hidden switch leaves no gap.
        nativeComponent.setVisible(visible);
        nativeComponent.setManaged(visible);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
