/*
 * Binds the custom color map editor to JavaFX, passing it the shared JavaFX widget, color map and
 * table factories.
 */
package com.daltevex.colormap.javafx;

import com.daltevex.colormap.editor.CPCustomColorMapEditor;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.table.javafx.JavaFXTableFactory;

import javafx.scene.Node;
import javafx.scene.paint.Color;

public class JavaFXCustomColorMapEditor extends CPCustomColorMapEditor<Node, Color> {
    public JavaFXCustomColorMapEditor() {
        super(JavaFXFactory.getInstance(), JavaFXColorMapFactory.getInstance(), JavaFXTableFactory.getInstance());
    }
}
