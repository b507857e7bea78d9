/*
 * Adapts a tree map model to a tree plot model. The nodes are the children of the current root.
 * Size, colour, selection and probing are read straight from the tree map. x and y come from
 * aggregate values of two numeric columns, which are picked once at construction. Every change the
 * tree map reports is passed on to the plot listeners; a view's listener then recomputes its
 * world.
 */
package com.zalrora.treeplot;

import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.zalrora.TreeMapModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plots the children of the tree map model's current root: x and y are the aggregates of two numeric
 * columns (by default the first two), the size and colour are the tree map's.
 */
public class DefaultTreePlotModel<N, Row, Column, Color, Font> implements TreePlotModel<N, Row, Column, Color, Font> {
    private final TreeMapModel<N, Row, Column, Color, Font> treeMapModel;
    private final TreePlotSettings<Color> settings;
    /**
     * A copy-on-write list lets a listener add or remove listeners while an event is being fired,
     * since the loop iterates a snapshot.
     */
    private final List<TreePlotListener> listeners = new CopyOnWriteArrayList<>();
    private final Column xColumn;
    private final Column yColumn;

    /**
     * @param colorFactory makes the white background
     * @param factory      gives the black that outlines the selection
     * @param typeFactory  tells which columns are numeric
     */
    public DefaultTreePlotModel(TreeMapModel<N, Row, Column, Color, Font> treeMapModel, CPColorFactory<Color> colorFactory, CPFactory<?, Font, ?, Color> factory, CPFactory<?, ?, ?, ?> typeFactory) {
        this.treeMapModel = treeMapModel;
        // The background is opaque white.
        this.settings = new TreePlotSettings<>(colorFactory.createRGBAColor(255, 255, 255, 255), factory.getBlack());

        // Numeric columns are collected in the tree map's column order, and only the first two are
        // used.
        final List<Column> numeric = new ArrayList<>();
        for (Column column : treeMapModel.columns()) {
            if (typeFactory.isNumericType(treeMapModel.getDataFrame().getColumnType(column))) {
                numeric.add(column);
            }
        }
        // With exactly one numeric column, both axes use it and every bubble lies on the diagonal.
        // With none, both columns are null, every value is NaN and the view plots no node.
        xColumn = numeric.isEmpty() ? null : numeric.get(0);
        yColumn = numeric.size() < 2 ? xColumn : numeric.get(1);

        // The column choice is not redone when the tree map changes; only listeners are notified.
        treeMapModel.addListener(event -> fireTreePlotChanged());
    }

    @Override
    public TreeMapModel<N, Row, Column, Color, Font> getTreeMapModel() {
        return treeMapModel;
    }

    @Override
    public TreePlotSettings<Color> getSettings() {
        return settings;
    }

    @Override
    public List<N> getNodes() {
        // A new list on each call; it is empty when there is no current root.
        final List<N> nodes = new ArrayList<>();
        final N root = treeMapModel.getCurrentRoot();
        if (root != null) {
            for (N child : treeMapModel.getChildren(root)) {
                nodes.add(child);
            }
        }
        return nodes;
    }

    @Override
    public double getX(N node) {
        return getValue(node, xColumn);
    }

    @Override
    public double getY(N node) {
        return getValue(node, yColumn);
    }

    private double getValue(N node, Column column) {
        if (column == null) {
            return Double.NaN;
        }
        // The column is read through the tree map's field for it, so a group node gets its
        // aggregate rather than a single row's value.
        final Object value = treeMapModel.getAggregateValue(node, treeMapModel.getTreeMapField(column));
        // A non-numeric or missing aggregate becomes NaN, which keeps the node off the plot.
        return value instanceof Number ? ((Number) value).doubleValue() : Double.NaN;
    }

    @Override
    public double getSize(N node) {
        return treeMapModel.getSize(node);
    }

    @Override
    public CPColor<Color> getColor(N node) {
        return treeMapModel.getColor(node);
    }

    @Override
    public MutableSelection<N> getSelection() {
        return treeMapModel.getSelection();
    }

    @Override
    public MutableSingleSelection<N> getProbing() {
        return treeMapModel.getProbing();
    }

    @Override
    public void addListener(TreePlotListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(TreePlotListener listener) {
        listeners.remove(listener);
    }

    protected void fireTreePlotChanged() {
        for (TreePlotListener listener : listeners) {
            listener.treePlotChanged();
        }
    }
}
