package com.daltevex.colormap.editor;

/**
 * Makes the colour map editors of one toolkit.
 */
public interface ColorMapEditorFactory<Component, Color> {
    ColorMapPanel<?, Component, Color> createColorMapPanel();
}
