package com.daltevex.interaction.implementation;

import com.daltevex.interaction.Interaction;
import com.daltevex.interaction.InteractionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of an interaction.
 */
public abstract class AbstractInteraction<Color, E> implements Interaction<Color, E> {

    private final List<InteractionListener<E>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addInteractionListener(InteractionListener<E> i) {
        listeners.add(i);
    }

    @Override
    public void removeInteractionListener(InteractionListener<E> i) {
        listeners.remove(i);
    }
}
