package com.daltevex.crossplatform.javafx;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;

import javafx.scene.Node;

public class JFXSwitch extends AbstractJavaFXComponent<Node> implements CPSwitch<Node> {

    private final com.jfoenix.controls.JFXCheckBox nativeComponent;
    private JavaFXPropertyHelper.BindRegistration registration;

    public JFXSwitch() {
        nativeComponent = new com.jfoenix.controls.JFXCheckBox();
    }

    public JFXSwitch(MutableProperty<Boolean> on) {
        this();
        setProperty(on);
    }

    @Override
    public void setProperty(MutableProperty<Boolean> property) {
        // The old binding is dropped first, so the switch follows at most one property; null leaves
        // it unbound.
        if (registration != null) {
            registration.removeHandler();
            registration = null;
        }
        if (property != null) {
            registration = JavaFXPropertyHelper.bindBidirectional(property, nativeComponent.selectedProperty());
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Hidden and out of layout alike, so a hidden node leaves no gap.
        nativeComponent.setVisible(visible);
        nativeComponent.setManaged(visible);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
