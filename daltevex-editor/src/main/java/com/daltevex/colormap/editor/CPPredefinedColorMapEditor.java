package com.daltevex.colormap.editor;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPVerticalFillMiddlePanel;
import com.daltevex.igraphics.CPColor;
import com.daltevex.palette.MutablePalette;
import com.daltevex.palette.PaletteFactory;

import java.util.List;

/**
 * Lets the user choose one of the predefined palettes for the colour map.
 */
public class CPPredefinedColorMapEditor<Component, Color> extends AbstractColorMapEditor<Component, Color> {
    private final List<MutablePalette<Color>> palettes;
    private final SimpleSingleSelection<MutablePalette<Color>> selection = new SimpleSingleSelection<>();
    private final CPVerticalFillMiddlePanel<Component> panel;
    /**
     * Set while the chosen item follows the map, so that this is not given back to the map.
     */
    private boolean following;

    public CPPredefinedColorMapEditor(CPFactory<Component, ?, ?, Color> factory, ColorMapFactory<Color> colorMapFactory) {
        super(colorMapFactory.createContinuousColorMap(0, 1));
        PaletteFactory<Color> paletteFactory = colorMapFactory.getPaletteFactory();
        palettes = paletteFactory.getPredefinedPalettes();
        CPComboBox<Component, MutablePalette<Color>> comboBox = factory.createComboBox(selection, palettes);
        comboBox.setRenderer(new PaletteItemRenderer(this, factory));
        selection.addSingleSelectionListener(event -> {
            MutablePalette<Color> palette = event.getCurrentSelection();
            if (!following && palette != null) {
                // A new copy of the chosen palette, so that edits of the map's palette leave the list's alone.
                getColorMap().setPalette(paletteFactory.getPredefinedPalettes().get(palettes.indexOf(palette)));
            }
        });
        panel = factory.createVerticalFillMiddlePanel();
        panel.setNorth(comboBox);
        colorMapChanged();
    }

    /**
     * Shows the predefined palette that has the map's colours, if there is one.
     */
    @Override
    protected void colorMapChanged() {
        MutablePalette<Color> current = getColorMap().getPalette();
        MutablePalette<Color> match = null;
        for (MutablePalette<Color> palette : palettes) {
            if (palette == current || match == null && sameColors(palette, current)) {
                match = palette;
            }
        }
        following = true;
        try {
            selection.setSelected(match);
        } finally {
            following = false;
        }
    }

    @Override
    protected CPComponent<Component> getComponent() {
        return panel;
    }

    private static boolean sameColors(MutablePalette<?> a, MutablePalette<?> b) {
        if (a.getColorCount() != b.getColorCount()) {
            return false;
        }
        for (int i = 0; i < a.getColorCount(); i++) {
            CPColor<?> x = a.getColorAt(i);
            CPColor<?> y = b.getColorAt(i);
            if (x.getRed() != y.getRed() || x.getGreen() != y.getGreen() || x.getBlue() != y.getBlue() || x.getAlpha() != y.getAlpha()) {
                return false;
            }
        }
        return true;
    }
}
