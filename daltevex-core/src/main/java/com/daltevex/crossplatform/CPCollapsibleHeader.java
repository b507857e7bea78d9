package com.daltevex.crossplatform;

/**
 * A header that toggles a collapsed property.
 */
public interface CPCollapsibleHeader<Component> extends CPComponent<Component> {
}
