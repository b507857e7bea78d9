package com.daltevex.crossplatform;

/**
 * A font picker bound to a font property.
 */
public interface CPFontPicker<Component, Font> extends CPComponent<Component> {
}
