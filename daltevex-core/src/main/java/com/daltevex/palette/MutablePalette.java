package com.daltevex.palette;

import com.daltevex.igraphics.CPColor;

/**
 * A palette made of a list of colours that can be changed one by one.
 */
public interface MutablePalette<Color> extends Palette<Color> {
    int getColorCount();

    CPColor<Color> getColorAt(int index);

    void setColorAt(int index, CPColor<Color> color);

    void addPaletteListener(PaletteListener listener);

    void removePaletteListener(PaletteListener listener);
}
