package com.daltevex.colormap;

/**
 * Hears of changes to the colours a colour map gives.
 */
public interface ColorMapListener {
    void colorMapChanged(ColorMap<?, ?> colorMap);
}
