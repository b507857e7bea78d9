package com.daltevex.crossplatform;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.igraphics.CPColor;

/**
 * A colour picker bound to a colour property.
 */
public interface CPColorPicker<Component, Color> extends CPComponent<Component> {

    void setProperty(MutableProperty<CPColor<Color>> property);
}
