package com.daltevex.palette;

/**
 * Hears of changes to the colours of a palette.
 */
public interface PaletteListener {
    void paletteChanged(MutablePalette<?> palette);
}
