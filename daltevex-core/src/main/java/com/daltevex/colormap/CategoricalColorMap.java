package com.daltevex.colormap;

import com.daltevex.igraphics.CPColor;
import com.daltevex.palette.MutablePalette;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives each distinct value (category) its own colour: the palette's colours in turn, in the order
 * of the categories, unless a colour was set for the category.
 */
public class CategoricalColorMap<V, Color> extends ColorMap<V, Color> {
    private final List<V> categories = new ArrayList<>();
    private final Map<V, Integer> indices = new HashMap<>();
    private final Map<V, CPColor<Color>> colors = new HashMap<>();

    public CategoricalColorMap(MutablePalette<Color> palette, CPColor<Color> missingColor) {
        super(palette, missingColor);
    }

    public synchronized List<V> getCategories() {
        return new ArrayList<>(categories);
    }

    /**
     * A value not seen before becomes the last category, and the listeners are told. Null gives
     * the missing colour.
     */
    @Override
    public CPColor<Color> getColor(V value) {
        if (value == null) {
            return getMissingColor();
        }
        CPColor<Color> color;
        boolean added;
        synchronized (this) {
            color = colors.get(value);
            if (color != null) {
                return color;
            }
            MutablePalette<Color> palette = getPalette();
            int count = palette.getColorCount();
            if (count == 0) {
                return getMissingColor();
            }
            added = !indices.containsKey(value);
            color = palette.getColorAt(add(value) % count);
        }
        if (added) {
            fireColorMapChanged();
        }
        return color;
    }

    /**
     * Gives the category its own colour in place of the palette's; null returns it to the
     * palette's colour.
     */
    public void setColor(V value, CPColor<Color> color) {
        synchronized (this) {
            add(value);
            if (color == null ? colors.remove(value) == null : color.equals(colors.put(value, color))) {
                return;
            }
        }
        fireColorMapChanged();
    }

    /**
     * A new palette colours every category afresh, so the colours set before are dropped.
     */
    @Override
    public void setPalette(MutablePalette<Color> palette) {
        synchronized (this) {
            colors.clear();
        }
        super.setPalette(palette);
    }

    private int add(V value) {
        Integer index = indices.get(value);
        if (index == null) {
            index = categories.size();
            categories.add(value);
            indices.put(value, index);
        }
        return index;
    }
}
