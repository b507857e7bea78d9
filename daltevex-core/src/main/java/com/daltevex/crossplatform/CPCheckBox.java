package com.daltevex.crossplatform;

import com.daltevex.common.properties.MutableProperty;

/**
 * A check box bound to a Boolean property.
 */
public interface CPCheckBox<Component> extends CPComponent<Component> {

    /**
     * The three states a check box can show.
     */
    enum State {
        Checked, Unchecked, Undefined
    }

    void setProperty(MutableProperty<Boolean> property);

    State getState();

    void setState(State state);

    void setEnabled(boolean enabled);
}
