/*
 * Binds the predefined color map editor to JavaFX and attaches a style sheet to its root node.
 */
package com.daltevex.colormap.javafx;

import com.daltevex.colormap.editor.CPPredefinedColorMapEditor;
import com.daltevex.crossplatform.javafx.JavaFXFactory;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.paint.Color;

public class JavaFXPredefinedColorMapEditor extends CPPredefinedColorMapEditor<Node, Color> {
    public JavaFXPredefinedColorMapEditor() {
        super(JavaFXFactory.getInstance(), JavaFXColorMapFactory.getInstance());
        // style.css is looked up beside this class; if it is absent, getResource returns null and
        // construction fails.
        String css = getClass().getResource("style.css").toExternalForm();
        ((Parent) this.getNativeComponent()).getStylesheets().addAll(css);
    }
}
