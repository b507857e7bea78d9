package com.daltevex.crossplatform;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.igraphics.CPFont;

/**
 * A font picker bound to a font property.
 */
public interface CPFontPicker<Component, Font> extends CPComponent<Component> {

    void setProperty(MutableProperty<CPFont<Font>> property);
}
