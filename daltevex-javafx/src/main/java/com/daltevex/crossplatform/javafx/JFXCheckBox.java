/*
 * Wraps a JFoenix check box and keeps its checked state two-way bound to a boolean property,
 * replacing the binding whenever a new property is set.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;

import javafx.scene.Node;

public class JFXCheckBox extends AbstractJavaFXComponent<Node> implements CPCheckBox<Node> {

    private final com.jfoenix.controls.JFXCheckBox nativeComponent;
    /**
     * Handle for the current binding, kept so setProperty can undo it before binding another
     * property; null while unbound.
     */
    private JavaFXPropertyHelper.BindRegistration registration;

    public JFXCheckBox(String label, MutableProperty<Boolean> property) {
        // A null label builds the check box with no text.
        this.nativeComponent = label != null ? new com.jfoenix.controls.JFXCheckBox(label) : new com.jfoenix.controls.JFXCheckBox();
        setProperty(property);
    }

    public JFXCheckBox(MutableProperty<Boolean> on) {
        // Same as the two-argument form with no label; a null property leaves the box unbound.
        this(null, on);
    }

    @Override
    public void setProperty(MutableProperty<Boolean> property) {
        // The old binding is dropped first, so the box follows at most one property; null leaves it
        // unbound.
        if (registration != null) {
            registration.removeHandler();
            registration = null;
        }
        if (property != null) {
            registration = JavaFXPropertyHelper.bindBidirectional(property, nativeComponent.selectedProperty());
        }
    }

    @Override
    public State getState() {
        return null;
    }

    @Override
    public void setState(State state) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
