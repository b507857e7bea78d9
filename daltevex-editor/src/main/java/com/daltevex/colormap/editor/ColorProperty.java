/*
 * Binds one cell of the owning editor's dataFrame, addressed by index and key, so that each read
 * and write goes straight to that cell and no value is held here.
 */
package com.daltevex.colormap.editor;

import com.daltevex.common.properties.AbstractMutableProperty;
import com.daltevex.igraphics.CPColor;

/**
 * Exposes the colour stored under index and key in owner.dataFrame as a mutable property.
 */
final class ColorProperty extends AbstractMutableProperty {
    private Integer index;

    private String key;

    private CPCustomColorMapEditor owner;

    ColorProperty(CPCustomColorMapEditor owner, Integer index, String key) {
        this.index = index;
        this.key = key;
        this.owner = owner;
    }

    @Override
    public final void setValue(Object newValue) {
        // Any value that is not a CPColor fails this cast before the frame is touched.
        owner.dataFrame.setValueAt(index, key, (CPColor) newValue);
    }

    @Override
    public final Object getValue() {
        return (CPColor) owner.dataFrame.getValueAt(index, key);
    }
}
