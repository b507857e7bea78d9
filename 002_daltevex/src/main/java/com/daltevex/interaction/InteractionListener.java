package com.daltevex.interaction;

public interface InteractionListener<E> {

    /**
     * The state of the element has changed.
     */
    void interactionChanged(E element);
}
