package com.daltevex.crossplatform;

/**
 * A center component that takes the width left by its west and east neighbours.
 */
public interface CPFillMiddlePanel<Component> extends CPComponent<Component> {

    CPFillMiddlePanel<Component> setCenter(CPComponent<Component> component);

    CPFillMiddlePanel<Component> setEast(CPComponent<Component> component);

    CPFillMiddlePanel<Component> setWest(CPComponent<Component> component);
}
