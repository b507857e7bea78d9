package com.daltevex.crossplatform;

/**
 * Splits the width into equal columns, one per component.
 */
public interface CPHorizontalPanel<Component> extends CPComponent<Component> {
}
