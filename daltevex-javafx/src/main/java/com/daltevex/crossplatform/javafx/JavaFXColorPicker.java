/*
 * Wraps a JavaFX ColorPicker and ties its value two-way to a cross-platform colour property.
 * setProperty can be called more than once: it removes the earlier binding before adding a new
 * one, and a null property leaves the picker unbound. The no-argument constructor gives a picker
 * with no binding until setProperty is called.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;
import com.daltevex.igraphics.CPColor;

import javafx.beans.property.Property;
import javafx.scene.Node;
import javafx.scene.control.ColorPicker;
import javafx.scene.paint.Color;

public class JavaFXColorPicker extends AbstractJavaFXComponent<Node> implements CPColorPicker<Node, Color> {

    private final ColorPicker nativeComponent;

    private JavaFXPropertyHelper.BindRegistration registration;

    public JavaFXColorPicker() {
        nativeComponent = new ColorPicker();
    }

    public JavaFXColorPicker(MutableProperty<CPColor<Color>> color) {
        this();
        setProperty(color);
    }

    @Override
    public void setProperty(MutableProperty<CPColor<Color>> color) {
        if (registration != null) {
            registration.removeHandler();
            registration = null;
        }
        if (color != null) {
            // A colour-specific helper is used because the model holds CPColor<Color> while the
            // picker's value is a plain Color.
            registration = JavaFXPropertyHelper.bindBidirectionalColor(color, nativeComponent.valueProperty());
        }
    }

    public Node getNativeComponent() {
        return nativeComponent;
    }
}
