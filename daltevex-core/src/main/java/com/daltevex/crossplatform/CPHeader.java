package com.daltevex.crossplatform;

/**
 * A header text.
 */
public interface CPHeader<Component> extends CPComponent<Component> {
}
