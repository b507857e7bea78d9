package com.daltevex.crossplatform;

/**
 * A center component that takes the width left by its west and east neighbours.
 */
public interface CPFillMiddlePanel<Component> extends CPComponent<Component> {
}
