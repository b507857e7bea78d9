package com.daltevex.crossplatform;

/**
 * A panel with a center and four border slots.
 */
public interface CPBorderPanel<Component> extends CPComponent<Component> {
}
