/*
 * Adds setting an element's colour, as a cross-platform colour, to colouring queries.
 */
package com.daltevex.coloring;

import com.daltevex.igraphics.CPColor;

public interface MutableColoring<Color, E> extends Coloring<Color, E> {

    void setColor(E element, CPColor<Color> color);
}
