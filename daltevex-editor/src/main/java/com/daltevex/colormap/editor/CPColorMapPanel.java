/*
 * Makes three editors work on one colour map. The map is taken from the categorical editor and
 * handed to the predefined and custom editors through setColorMap. The three editors are then
 * placed in a tab panel from the factory. The native component and style calls pass straight
 * through to that tab panel.
 */
package com.daltevex.colormap.editor;

import com.daltevex.colormap.ColorMap;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPTabPanel;

/**
 * Shows the predefined, custom and categorical editors in a tab each, all editing the
 * categorical editor's colour map.
 */
public class CPColorMapPanel<C, Component, Color> implements ColorMapPanel<C, Component, Color> {
    private final ColorMap<C, Color> colorMap;
    private final CPTabPanel<Component> tabPanel;

    @SuppressWarnings("unchecked")
    public CPColorMapPanel(CPFactory<Component, ?, ?, Color> factory, CPCategoricalColorMapEditor<Component, Color> categoricalEditor,
                           CPPredefinedColorMapEditor<Component, Color> predefinedEditor, CPCustomColorMapEditor<Component, Color> customEditor) {
        // The cast is unchecked, so the key type C is not checked at runtime.
        colorMap = (ColorMap<C, Color>) categoricalEditor.getColorMap();
        // Both other editors are given the categorical editor's map, so an edit in any tab changes
        // the same map.
        predefinedEditor.setColorMap(colorMap);
        customEditor.setColorMap(colorMap);
        tabPanel = factory.createTabPanel();
        // The tabs appear in the order they are added: Predefined, Custom, then Categorical.
        tabPanel.addTab("Predefined", predefinedEditor);
        tabPanel.addTab("Custom", customEditor);
        tabPanel.addTab("Categorical", categoricalEditor);
    }

    @Override
    public ColorMap<C, Color> getColorMap() {
        return colorMap;
    }

    @Override
    public Component getNativeComponent() {
        return tabPanel.getNativeComponent();
    }

    @Override
    public void setStyleClass(String... styleClasses) {
        tabPanel.setStyleClass(styleClasses);
    }
}
