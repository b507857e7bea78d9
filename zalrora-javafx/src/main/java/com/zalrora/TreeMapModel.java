package com.zalrora;

import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.molap.dataframe.DataFrame;

import java.util.List;

/**
 * A tree built from the rows of a data frame, laid out as nested rectangles, with the selection
 * and probing shared by every view of it.
 *
 * @param <N> node type
 */
public interface TreeMapModel<N, Row, Column, Color, Font> {
    DataFrame<Row, Column, ?> getDataFrame();

    /**
     * All columns of the data frame, in its order.
     */
    List<Column> columns();

    String getColumnName(Column column);

    TreeMapField<N, Row, Column, Color, Font> getTreeMapField(Column column);

    /**
     * Builds the tree again with one level per column, in order, between the root and the leaves.
     */
    void setGroupBy(Column... columns);

    /**
     * The field the sizes are summed from; null when sizes count rows.
     */
    TreeMapField<N, Row, Column, Color, Font> getSizeField();

    /**
     * The field the colours come from; null when they come from the row counts.
     */
    TreeMapField<N, Row, Column, Color, Font> getColorField();

    /**
     * The node the views show.
     */
    N getCurrentRoot();

    void setCurrentRoot(N node);

    /**
     * Null for the root.
     */
    N getParent(N node);

    List<N> getChildren(N node);

    boolean hasNoChildren(N node);

    /**
     * The rows under the node, in frame order: a leaf's own row, every row of a group.
     */
    List<Row> getRows(N node);

    String getLabelName(N node);

    double getSize(N node);

    CPColor<Color> getColor(N node);

    /**
     * For a leaf the row's value; for a group the group value of a group-by column, the sum of a
     * numeric column, or else the value its rows share (null when they differ).
     */
    Object getAggregateValue(N node, TreeMapField<N, Row, Column, Color, Font> field);

    /**
     * The node's rectangle in model coordinates (y upward), or null when it is not laid out, as
     * outside the current root.
     */
    Rectangle2D getRectangle(N node);

    /**
     * The header strip at the top of a group's rectangle, or null when it has none.
     */
    Rectangle2D getHeader(N node);

    MutableSelection<N> getSelection();

    MutableSingleSelection<N> getProbing();

    TreeMapSettings<Color, Font> getSettings();

    void addListener(TreeMapListener listener);

    void removeListener(TreeMapListener listener);
}
