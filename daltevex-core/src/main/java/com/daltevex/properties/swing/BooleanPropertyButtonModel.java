package com.daltevex.properties.swing;

import com.daltevex.common.properties.MutableProperty;

import java.awt.event.ItemEvent;

import javax.swing.JToggleButton;

/**
 * A button model whose selected state is a boolean property: the button reads and writes the
 * property, and follows its changes.
 */
public class BooleanPropertyButtonModel extends JToggleButton.ToggleButtonModel {

    private final MutableProperty<Boolean> property;

    public BooleanPropertyButtonModel(MutableProperty<Boolean> property) {
        this.property = property;
        property.addPropertyListener(event -> {
            final boolean selected = Boolean.TRUE.equals(event.getNewValue());
            fireStateChanged();
            fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, selected ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        });
    }

    @Override
    public boolean isSelected() {
        return Boolean.TRUE.equals(property.getValue());
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected != isSelected()) {
            property.setValue(selected);
        }
    }
}
