package com.daltevex.interaction.implementation;

import com.daltevex.interaction.Interaction;
import com.daltevex.interaction.InteractionListener;

/**
 * The listener methods of an interaction: nothing fires interaction events, so no listener is
 * kept.
 */
public abstract class AbstractInteraction<Color, E> implements Interaction<Color, E> {

    @Override
    public void addInteractionListener(InteractionListener<E> i) {
    }

    @Override
    public void removeInteractionListener(InteractionListener<E> i) {
    }
}
