package com.daltevex.crossplatform.javafx;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPCheckBox;

import javafx.scene.Node;

/**
 * The wrapper and the JFoenix control share a simple name, so the library class is always written
 * fully qualified.
 */
public class JFXCheckBox extends AbstractJavaFXComponent<Node> implements CPCheckBox<Node> {

    private final Node nativeComponent;

    public JFXCheckBox(String label, MutableProperty<Boolean> property) {
        // A null label gives a check box with no text.
        this.nativeComponent = label != null ? new com.jfoenix.controls.JFXCheckBox(label) : new com.jfoenix.controls.JFXCheckBox();
        setProperty(property);
    }

    public JFXCheckBox(MutableProperty<Boolean> on) {
        this(null, null);
    }

    @Override
    public void setProperty(MutableProperty<Boolean> property) {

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
