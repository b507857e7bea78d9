/*
 * Hands out one shared factory whose only product is a JavaFX color map panel, so generic editor
 * code can create the panel without naming JavaFX types.
 */
package com.daltevex.colormap.javafx;

import com.daltevex.colormap.editor.ColorMapEditorFactory;
import com.daltevex.colormap.editor.ColorMapPanel;

import javafx.scene.Node;
import javafx.scene.paint.Color;

public class JavaFXColorMapEditorFactory implements ColorMapEditorFactory<Node, Color> {

    private static JavaFXColorMapEditorFactory ourInstance = new JavaFXColorMapEditorFactory();

    public static JavaFXColorMapEditorFactory getInstance() {
        return ourInstance;
    }

    private JavaFXColorMapEditorFactory() {
    }

    @Override
    public ColorMapPanel<?, Node, Color> createColorMapPanel() {
        // Each call builds a fresh panel with its own three editors.
        return new JavaFXColorMapPanel();
    }
}
