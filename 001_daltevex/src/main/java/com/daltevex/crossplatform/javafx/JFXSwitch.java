package com.daltevex.crossplatform.javafx;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPSwitch;

import javafx.scene.Node;

public class JFXSwitch extends AbstractJavaFXComponent<Node> implements CPSwitch<Node> {

    private final Node nativeComponent;

    public JFXSwitch() {
        nativeComponent = new com.jfoenix.controls.JFXCheckBox();
    }

    public JFXSwitch(MutableProperty<Boolean> on) {
        this();
    }

    @Override
    public void setProperty(MutableProperty<Boolean> property) {

    }

    @Override
    public void setVisible(boolean visible) {
        // Sets whether layout reserves space for the node; the node's visible property is left
        // unchanged.
        nativeComponent.setManaged(visible);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
