package com.zalrora.treeplot;

import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.igraphics.CPColor;
import com.zalrora.TreeMapModel;

import java.util.List;

/**
 * The nodes a tree plot shows, each at an x and a y value, with a size and a colour. Selection and
 * probing are shared with the tree map model the nodes come from.
 */
public interface TreePlotModel<N, Row, Column, Color, Font> {

    TreeMapModel<N, Row, Column, Color, Font> getTreeMapModel();

    TreePlotSettings<Color> getSettings();

    /**
     * The nodes to plot.
     */
    List<N> getNodes();

    /**
     * The x value of the node, NaN when it has none.
     */
    double getX(N node);

    /**
     * The y value of the node, NaN when it has none.
     */
    double getY(N node);

    /**
     * The size of the node; the bubble's area grows with it.
     */
    double getSize(N node);

    CPColor<Color> getColor(N node);

    MutableSelection<N> getSelection();

    MutableSingleSelection<N> getProbing();

    void addListener(TreePlotListener listener);

    void removeListener(TreePlotListener listener);
}
