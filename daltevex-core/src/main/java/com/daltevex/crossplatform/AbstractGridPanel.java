package com.daltevex.crossplatform;

/**
 * Base of the grid panels of the toolkits.
 */
public abstract class AbstractGridPanel<Component> implements CPGridPanel<Component> {
}
