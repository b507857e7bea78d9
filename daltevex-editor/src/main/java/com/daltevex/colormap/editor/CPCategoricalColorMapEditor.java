package com.daltevex.colormap.editor;

import com.daltevex.colormap.CategoricalColorMap;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.molap.dataframe.SimpleDataFrame;
import com.daltevex.table.TableFactory;

import java.util.List;

/**
 * Edits the colours of the categories of a categorical colour map: a table with one row per
 * category and its colour picker.
 */
public class CPCategoricalColorMapEditor<Component, Color> extends CPCustomColorMapEditor<Component, Color> {
    private static final String CATEGORY = "Category";

    public CPCategoricalColorMapEditor(CPFactory<Component, ?, ?, Color> factory, ColorMapFactory<Color> colorMapFactory, TableFactory<Component, Color> tableFactory) {
        super(factory, tableFactory, colorMapFactory.createCategoricalColorMap());
    }

    /**
     * One row per category; a map that is not categorical gives no rows.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void fill(SimpleDataFrame<Integer, String, Object> frame) {
        frame.addColumn(CATEGORY, CATEGORY, Object.class);
        frame.addColumn(COLOR, COLOR, CPColor.class);
        if (getColorMap() instanceof CategoricalColorMap) {
            CategoricalColorMap<Object, Color> map = (CategoricalColorMap<Object, Color>) getColorMap();
            List<Object> categories = map.getCategories();
            for (int i = 0; i < categories.size(); i++) {
                frame.addRow(i, categories.get(i), map.getColor(categories.get(i)));
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void apply(SimpleDataFrame<Integer, String, Object> frame) {
        if (getColorMap() instanceof CategoricalColorMap) {
            CategoricalColorMap<Object, Color> map = (CategoricalColorMap<Object, Color>) getColorMap();
            for (Integer row : frame.getRows()) {
                Object category = frame.getValueAt(row, CATEGORY);
                CPColor<Color> color = (CPColor<Color>) frame.getValueAt(row, COLOR);
                // Only an edited colour is set, so the others keep following the palette.
                if (color != null && !color.equals(map.getColor(category))) {
                    map.setColor(category, color);
                }
            }
        }
    }
}
