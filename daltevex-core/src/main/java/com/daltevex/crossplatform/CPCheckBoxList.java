package com.daltevex.crossplatform;

/**
 * A list of values whose row selection (and, where supported, checked items) follow selection models.
 */
public interface CPCheckBoxList<Component, E> extends CPComponent<Component> {
}
