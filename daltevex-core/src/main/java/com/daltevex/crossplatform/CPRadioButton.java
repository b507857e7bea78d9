package com.daltevex.crossplatform;

/**
 * A radio button bound to a Boolean property.
 */
public interface CPRadioButton<Component> extends CPComponent<Component> {

    void setSelected(boolean selected);

    void setEnabled(boolean enabled);
}
