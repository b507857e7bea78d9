/*
 * Marks listeners of interactions on elements of type E; it declares nothing.
 */
package com.daltevex.interaction;

public interface InteractionListener<E> {
}
