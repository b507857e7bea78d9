package com.daltevex.crossplatform;

/**
 * A button for a colour that runs a command when pressed.
 */
public interface CPColorButton<Component, Color> extends CPComponent<Component> {
}
