/*
 * Wraps a JFoenix color picker, optionally starting from the native color held by a property.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.igraphics.CPColor;

import javafx.scene.Node;
import javafx.scene.paint.Color;

public class JFXColorPicker extends AbstractJavaFXComponent<Node> implements CPColorPicker<Node, Color> {

    private final com.jfoenix.controls.JFXColorPicker nativeComponent;

    public JFXColorPicker() {
        nativeComponent = new com.jfoenix.controls.JFXColorPicker();
    }

    public JFXColorPicker(final MutableProperty<CPColor<Color>> color) {
        this();
        // With no color in the property the picker starts at fully transparent white: red, green
        // and blue at 1, alpha at 0. The property is read here, at construction.
        nativeComponent.setValue(color.getValue() != null ? color.getValue().getNativeColor() : new Color(1, 1, 1, 0));
    }

    @Override
    public void setProperty(MutableProperty<CPColor<Color>> property) {

    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
