package com.daltevex.colormap;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.palette.CustomPalette;
import com.daltevex.palette.PaletteFactory;

/**
 * Makes colour maps in the colours of one toolkit, each over a new palette of the palette
 * factory.
 */
public class ColorMapFactory<Color> {
    private final CPFactory<?, ?, ?, Color> factory;
    private final PaletteFactory<Color> paletteFactory;

    public ColorMapFactory(CPFactory<?, ?, ?, Color> factory, PaletteFactory<Color> paletteFactory) {
        this.factory = factory;
        this.paletteFactory = paletteFactory;
    }

    public PaletteFactory<Color> getPaletteFactory() {
        return paletteFactory;
    }

    /**
     * A map of the numbers from min to max over the default ramp palette.
     */
    public ContinuousColorMap<Color> createContinuousColorMap(double min, double max) {
        return new ContinuousColorMap<>(paletteFactory.createPalette(CustomPalette.Mode.Ramps), createMissingColor(), min, max);
    }

    /**
     * A map of categories over the default band palette; categories come as values are seen or
     * are set.
     */
    public <V> CategoricalColorMap<V, Color> createCategoricalColorMap() {
        return new CategoricalColorMap<>(paletteFactory.createPalette(CustomPalette.Mode.Bands), createMissingColor());
    }

    /**
     * Middle grey.
     */
    private CPColor<Color> createMissingColor() {
        return factory.createRGBAColor(128, 128, 128, 255);
    }
}
