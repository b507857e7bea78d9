package com.daltevex.colormap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.palette.MutablePalette;
import com.daltevex.palette.PaletteListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gives a colour for each value, taken from a palette. A change of the palette or of its colours
 * is told to the listeners.
 */
public abstract class ColorMap<V, Color> {
    private final List<ColorMapListener> listeners = new CopyOnWriteArrayList<>();
    private final PaletteListener paletteListener = palette -> fireColorMapChanged();
    private final CPColor<Color> missingColor;
    private MutablePalette<Color> palette;

    protected ColorMap(MutablePalette<Color> palette, CPColor<Color> missingColor) {
        this.palette = palette;
        this.missingColor = missingColor;
        palette.addPaletteListener(paletteListener);
    }

    /**
     * The colour of the value; values the map cannot place get the missing colour.
     */
    public abstract CPColor<Color> getColor(V value);

    /**
     * The colour of values that are absent or cannot be placed.
     */
    protected CPColor<Color> getMissingColor() {
        return missingColor;
    }

    public MutablePalette<Color> getPalette() {
        return palette;
    }

    public void setPalette(MutablePalette<Color> palette) {
        if (palette != this.palette) {
            this.palette.removePaletteListener(paletteListener);
            this.palette = palette;
            palette.addPaletteListener(paletteListener);
            fireColorMapChanged();
        }
    }

    public void addColorMapListener(ColorMapListener listener) {
        listeners.add(listener);
    }

    public void removeColorMapListener(ColorMapListener listener) {
        listeners.remove(listener);
    }

    protected void fireColorMapChanged() {
        for (ColorMapListener listener : listeners) {
            listener.colorMapChanged(this);
        }
    }
}
