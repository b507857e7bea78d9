package com.daltevex.crossplatform;

/**
 * Components placed in a grid, row by row.
 */
public interface CPGridPanel<Component> extends CPComponent<Component> {
}
