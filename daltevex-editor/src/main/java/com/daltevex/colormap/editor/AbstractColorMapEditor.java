package com.daltevex.colormap.editor;

import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.ColorMapListener;
import com.daltevex.crossplatform.CPComponent;

/**
 * An editor of a colour map that it can be given; it follows the map's changes.
 */
public abstract class AbstractColorMapEditor<Component, Color> implements CPComponent<Component> {
    private final ColorMapListener listener = colorMap -> colorMapChanged();
    private ColorMap<?, Color> colorMap;

    protected AbstractColorMapEditor(ColorMap<?, Color> colorMap) {
        this.colorMap = colorMap;
        colorMap.addColorMapListener(listener);
    }

    public ColorMap<?, Color> getColorMap() {
        return colorMap;
    }

    /**
     * Edits the given map from now on.
     */
    public void setColorMap(ColorMap<?, Color> colorMap) {
        this.colorMap.removeColorMapListener(listener);
        this.colorMap = colorMap;
        colorMap.addColorMapListener(listener);
        colorMapChanged();
    }

    /**
     * Shows the map as it is now.
     */
    protected abstract void colorMapChanged();

    /**
     * The component that shows the editor.
     */
    protected abstract CPComponent<Component> getComponent();

    @Override
    public Component getNativeComponent() {
        return getComponent().getNativeComponent();
    }

    @Override
    public void setStyleClass(String... styleClasses) {
        getComponent().setStyleClass(styleClasses);
    }
}
