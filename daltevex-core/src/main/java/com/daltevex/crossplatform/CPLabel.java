/*
 * Declares a text label whose shown text can be replaced.
 */
package com.daltevex.crossplatform;

/**
 * A text label.
 */
public interface CPLabel<Component, Font> extends CPComponent<Component> {

    void setText(String text);
}
