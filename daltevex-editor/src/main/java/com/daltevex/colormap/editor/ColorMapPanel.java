package com.daltevex.colormap.editor;

import com.daltevex.colormap.ColorMap;
import com.daltevex.crossplatform.CPComponent;

/**
 * A component that edits one colour map.
 */
public interface ColorMapPanel<C, Component, Color> extends CPComponent<Component> {
    ColorMap<C, Color> getColorMap();
}
