package com.daltevex.interaction;

import java.util.List;

/**
 * An interaction whose probing, selection, coloring and filter can be set.
 */
public interface MutableInteraction<Color, E> extends Interaction<Color, E> {

    void setProbed(E element);

    void setSelected(E element, boolean selected);

    void setSelected(List<E> elements);

    void setColoring(E element, Color color);

    void setFiltered(E element, boolean filtered, Object lock);
}
