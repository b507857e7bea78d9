/*
 * Wraps a FontPicker node as a cross-platform font picker whose value can be kept two-way bound to
 * a MutableProperty of CPFont; setProperty swaps that binding, and the same node is handed back
 * for the component's whole life.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPFontPicker;
import com.daltevex.crossplatform.javafx.fontpicker.FontPicker;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;
import com.daltevex.igraphics.CPFont;

import javafx.scene.Node;
import javafx.scene.text.Font;

public class JavaFXFontPicker extends AbstractJavaFXComponent<Node> implements CPFontPicker<Node, Font> {

    private final FontPicker nativeComponent = new FontPicker();
    /**
     * Handle for the current binding, null while unbound; setProperty calls removeHandler on it
     * before any new binding is made.
     */
    private JavaFXPropertyHelper.BindRegistration registration;

    public JavaFXFontPicker() {
    }

    public JavaFXFontPicker(MutableProperty<CPFont<Font>> font) {
        this();
        setProperty(font);
    }

    /**
     * Keeps at most one binding: any earlier binding is removed first, and passing null only
     * unbinds.
     */
    public void setProperty(MutableProperty<CPFont<Font>> font) {
        if (registration != null) {
            registration.removeHandler();
            registration = null;
        }

        if (font != null) {
            registration = JavaFXPropertyHelper.bindBidirectionalFont(font, nativeComponent.valueProperty());
        }
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
