package com.daltevex.coloring;

/**
 * Elements that are shown in a colour of their own.
 *
 * @param <Color> native color type
 * @param <E>     element type
 */
public interface Coloring<Color, E> {

    boolean isColored(E element);
}
