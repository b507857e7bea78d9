package com.daltevex.crossplatform;

/**
 * A center component that takes the height left by its north and south neighbours.
 */
public interface CPVerticalFillMiddlePanel<Component> extends CPComponent<Component> {

    CPVerticalFillMiddlePanel<Component> setCenter(CPComponent<Component> component);

    CPVerticalFillMiddlePanel<Component> setNorth(CPComponent<Component> component);

    CPVerticalFillMiddlePanel<Component> setSouth(CPComponent<Component> component);
}
