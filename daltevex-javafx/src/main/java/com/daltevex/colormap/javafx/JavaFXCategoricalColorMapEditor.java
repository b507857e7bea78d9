/*
 * Binds the categorical color map editor to JavaFX, passing it the shared JavaFX widget, color map
 * and table factories so it builds Node widgets with JavaFX colors.
 */
package com.daltevex.colormap.javafx;

import com.daltevex.colormap.editor.CPCategoricalColorMapEditor;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.table.javafx.JavaFXTableFactory;

import javafx.scene.Node;
import javafx.scene.paint.Color;

public class JavaFXCategoricalColorMapEditor extends CPCategoricalColorMapEditor<Node, Color> {
    public JavaFXCategoricalColorMapEditor() {
        super(JavaFXFactory.getInstance(), JavaFXColorMapFactory.getInstance(), JavaFXTableFactory.getInstance());
    }
}
