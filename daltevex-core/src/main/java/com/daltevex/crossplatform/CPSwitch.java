package com.daltevex.crossplatform;

import com.daltevex.common.properties.MutableProperty;

/**
 * An on/off switch bound to a Boolean property.
 */
public interface CPSwitch<Component> extends CPComponent<Component> {

    void setProperty(MutableProperty<Boolean> property);

    void setVisible(boolean visible);
}
