package com.daltevex.crossplatform;

/**
 * A header above a content that can be shown or hidden.
 */
public interface CPExpandablePanel<Component> extends CPComponent<Component> {
}
