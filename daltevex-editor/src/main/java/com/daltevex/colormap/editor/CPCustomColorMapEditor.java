package com.daltevex.colormap.editor;

import com.daltevex.colormap.ColorMap;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.molap.dataframe.SimpleDataFrame;
import com.daltevex.palette.MutablePalette;
import com.daltevex.table.Table;
import com.daltevex.table.TableFactory;

/**
 * Edits the colours of the colour map's palette: a table with one row per colour, each colour
 * shown by a colour picker.
 */
public class CPCustomColorMapEditor<Component, Color> extends AbstractColorMapEditor<Component, Color> {
    /**
     * Key of the column that holds the colours.
     */
    protected static final String COLOR = "Color";

    private final CPFactory<Component, ?, ?, Color> factory;
    private final Table<Component, Color, Table.CellRenderer<Component, Integer, String>, Integer, String, Object> table;
    /**
     * The rows of the table; the colour pickers read and write it through {@link ColorProperty}.
     */
    SimpleDataFrame<Integer, String, Object> dataFrame;
    /**
     * Set while edits are given to the map, so that the map's change does not rebuild the table.
     */
    private boolean applying;

    public CPCustomColorMapEditor(CPFactory<Component, ?, ?, Color> factory, ColorMapFactory<Color> colorMapFactory, TableFactory<Component, Color> tableFactory) {
        this(factory, tableFactory, colorMapFactory.createContinuousColorMap(0, 1));
    }

    protected CPCustomColorMapEditor(CPFactory<Component, ?, ?, Color> factory, TableFactory<Component, Color> tableFactory, ColorMap<?, Color> colorMap) {
        super(colorMap);
        this.factory = factory;
        this.table = tableFactory.createTable();
        table.setColumnResizePolicy(Table.ColumnResizePolicy.Constrained);
        colorMapChanged();
    }

    /**
     * Builds the rows again from the map.
     */
    @Override
    protected void colorMapChanged() {
        if (applying) {
            return;
        }
        SimpleDataFrame<Integer, String, Object> frame = new SimpleDataFrame<>();
        fill(frame);
        frame.addDataFrameListener(event -> {
            applying = true;
            try {
                apply(frame);
            } finally {
                applying = false;
            }
        });
        dataFrame = frame;
        table.setModel(frame, (row, column) -> COLOR.equals(column) ? factory.createColorPicker(new ColorProperty(this, row, column)) : null);
    }

    /**
     * Adds the columns and one row per colour of the map's palette.
     */
    protected void fill(SimpleDataFrame<Integer, String, Object> frame) {
        MutablePalette<Color> palette = getColorMap().getPalette();
        frame.addColumn("#", "#", Integer.class);
        frame.addColumn(COLOR, COLOR, CPColor.class);
        for (int i = 0; i < palette.getColorCount(); i++) {
            frame.addRow(i, i + 1, palette.getColorAt(i));
        }
    }

    /**
     * Gives the colours of the rows to the map's palette.
     */
    @SuppressWarnings("unchecked")
    protected void apply(SimpleDataFrame<Integer, String, Object> frame) {
        MutablePalette<Color> palette = getColorMap().getPalette();
        for (Integer row : frame.getRows()) {
            if (row < palette.getColorCount()) {
                palette.setColorAt(row, (CPColor<Color>) frame.getValueAt(row, COLOR));
            }
        }
    }

    @Override
    protected CPComponent<Component> getComponent() {
        return table;
    }
}
