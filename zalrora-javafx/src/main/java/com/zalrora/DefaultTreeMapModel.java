/*
 * Turns a data frame's rows into a tree and lays it out as a tree map. build groups the rows by
 * the group-by columns in order, sums leaf sizes up the tree, colours each depth from its own
 * range of values, then lays out the current root. Settings changes, setCurrentRoot and setGroupBy
 * each rerun the layout and notify listeners; setGroupBy also clears selection and probing and
 * rebuilds the tree. Each node carries its rows, size, colour, rectangle and header, and the
 * model's accessors read these straight from the node. Building, colouring and layout are
 * synchronized on the model and must run in that order, since colouring and layout both read the
 * sizes and layout reads the current root.
 */
package com.zalrora;

import com.daltevex.colormap.ContinuousColorMap;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.common.geom.Dimension;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.molap.dataframe.DataFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tree map model over a data frame: root, one level per group-by column, one leaf per row. A
 * node's size is the sum of the first numeric column (1 per row when there is none), its colour
 * comes from a continuous colour map over the sizes, and the tree is laid out
 * squarified and nested in the settings' dimension, each group's label in a strip at its top.
 */
public class DefaultTreeMapModel<Row, Column, Color, Font> implements TreeMapModel<DefaultTreeMapModel.TreeMapNode, Row, Column, Color, Font> {
    /**
     * Space between a group's edge and its children.
     */
    private static final int PADDING = 2;

    private final DataFrame<Row, Column, ?> dataFrame;
    private final ColorMapFactory<Color> colorMapFactory;
    private final TreeMapSettings<Color, Font> settings;
    /**
     * Kept in the frame's column order, so scans over its values, as in getLeafLabel, see the
     * columns in that order.
     */
    private final Map<Column, TreeMapField<TreeMapNode, Row, Column, Color, Font>> fields = new LinkedHashMap<>();
    /**
     * The first numeric column, or null when the frame has none. It is also returned as the colour
     * field, and when it is null every leaf counts as 1.
     */
    private final TreeMapField<TreeMapNode, Row, Column, Color, Font> sizeField;
    /**
     * setGroupBy replaces this list whole with an immutable one. build reads the reference once,
     * so a single build always sees a single list.
     */
    private volatile List<Column> groupBy = Collections.emptyList();
    private volatile TreeMapNode root;
    /**
     * The node laid out over the whole dimension. build resets it to the new root, since the nodes
     * of an older tree are dropped.
     */
    private volatile TreeMapNode currentRoot;
    private final MutableSelection<TreeMapNode> selection = new SimpleSelection<>();
    private final MutableSingleSelection<TreeMapNode> probing = new SimpleSingleSelection<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being delivered;
     * delivery iterates a snapshot of the list.
     */
    private final List<TreeMapListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * @param imageFactory not needed by this model, whose nodes are drawn from their colours
     */
    public DefaultTreeMapModel(DataFrame<Row, Column, ?> dataFrame, CPFactory<?, Font, ?, Color> factory, ColorMapFactory<Color> colorMapFactory, CPImageFactory<?> imageFactory) {
        this.dataFrame = dataFrame;
        this.colorMapFactory = colorMapFactory;
        TreeMapField<TreeMapNode, Row, Column, Color, Font> firstNumeric = null;
        for (Column column : dataFrame.getColumns()) {
            TreeMapField<TreeMapNode, Row, Column, Color, Font> field = new TreeMapField<>(column, dataFrame.getColumnName(column), dataFrame.getColumnType(column));
            fields.put(column, field);
            // Only the first numeric column is kept here. Later numeric columns still get fields,
            // but they never drive size or colour.
            if (firstNumeric == null && field.isNumeric()) {
                firstNumeric = field;
            }
        }
        this.sizeField = firstNumeric;
        // A settings change re-lays out the existing tree without rebuilding it, and the event
        // reports no group-by change.
        this.settings = new TreeMapSettings<>(factory, () -> {
            layout();
            fireTreeMapChanged(false);
        });
        // The first build has no group-by columns, so the leaves hang directly under the root.
        build();
    }

    @Override
    public DataFrame<Row, Column, ?> getDataFrame() {
        return dataFrame;
    }

    @Override
    public List<Column> columns() {
        return dataFrame.getColumns();
    }

    @Override
    public String getColumnName(Column column) {
        return dataFrame.getColumnName(column);
    }

    @Override
    public TreeMapField<TreeMapNode, Row, Column, Color, Font> getTreeMapField(Column column) {
        return fields.get(column);
    }

    @Override
    @SafeVarargs
    public final void setGroupBy(Column... columns) {
        // List.of copies the array and rejects null columns with an exception before anything else
        // changes.
        groupBy = List.of(columns);
        // Selection and probing are cleared because they hold nodes of the tree that build is
        // about to replace.
        selection.clear();
        probing.setSelected(null);
        build();
        fireTreeMapChanged(true);
    }

    @Override
    public TreeMapField<TreeMapNode, Row, Column, Color, Font> getSizeField() {
        return sizeField;
    }

    @Override
    public TreeMapField<TreeMapNode, Row, Column, Color, Font> getColorField() {
        return sizeField;
    }

    @Override
    public TreeMapNode getCurrentRoot() {
        return currentRoot;
    }

    @Override
    public void setCurrentRoot(TreeMapNode node) {
        // A null or unchanged node is ignored, so no layout runs and no event fires.
        if (node != null && node != currentRoot) {
            currentRoot = node;
            layout();
            fireTreeMapChanged(false);
        }
    }

    @Override
    public TreeMapNode getParent(TreeMapNode node) {
        return node.parent;
    }

    @Override
    public List<TreeMapNode> getChildren(TreeMapNode node) {
        return Collections.unmodifiableList(node.children);
    }

    @Override
    public boolean hasNoChildren(TreeMapNode node) {
        return node.children.isEmpty();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Row> getRows(TreeMapNode node) {
        // build adds only Row values to node.rows, which is why this unchecked cast holds.
        return Collections.unmodifiableList((List<Row>) node.rows);
    }

    @Override
    public String getLabelName(TreeMapNode node) {
        return node.label;
    }

    @Override
    public double getSize(TreeMapNode node) {
        return node.size;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CPColor<Color> getColor(TreeMapNode node) {
        return (CPColor<Color>) node.color;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object getAggregateValue(TreeMapNode node, TreeMapField<TreeMapNode, Row, Column, Color, Font> field) {
        final Column column = field.getColumn();
        if (node.leaf) {
            return dataFrame.getValueAt((Row) node.value, column);
        }
        // For a group-by column, the value comes from the ancestor one level below that column's
        // index. With group-by [A, B], A-groups sit at depth 1 and B-groups at depth 2, so asking
        // a depth-2 node for A walks up once to its depth-1 parent.
        final int level = groupBy.indexOf(column);
        if (level >= 0 && node.depth > level) {
            TreeMapNode ancestor = node;
            while (ancestor.depth > level + 1) {
                ancestor = ancestor.parent;
            }
            return ancestor.value;
        }
        // Other numeric columns are summed over the node's rows, skipping values that are not
        // Numbers. Integral column types give a Long sum and other types a Double, so Integer
        // values 2, 3 and 4 give 9L.
        if (field.isNumeric()) {
            final Class<?> type = field.getType();
            final boolean integral = type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
            long longSum = 0;
            double sum = 0;
            for (Object row : node.rows) {
                final Object value = dataFrame.getValueAt((Row) row, column);
                if (value instanceof Number) {
                    longSum += ((Number) value).longValue();
                    sum += ((Number) value).doubleValue();
                }
            }
            return integral ? (Object) longSum : (Object) sum;
        }
        // A non-numeric column yields its value when every row shares it, and null as soon as two
        // rows differ. A node with no rows also yields null.
        Object common = null;
        for (int i = 0; i < node.rows.size(); i++) {
            final Object value = dataFrame.getValueAt((Row) node.rows.get(i), column);
            if (i == 0) {
                common = value;
            } else if (!Objects.equals(common, value)) {
                return null;
            }
        }
        return common;
    }

    @Override
    public Rectangle2D getRectangle(TreeMapNode node) {
        return node.rectangle;
    }

    @Override
    public Rectangle2D getHeader(TreeMapNode node) {
        return node.header;
    }

    @Override
    public MutableSelection<TreeMapNode> getSelection() {
        return selection;
    }

    @Override
    public MutableSingleSelection<TreeMapNode> getProbing() {
        return probing;
    }

    @Override
    public TreeMapSettings<Color, Font> getSettings() {
        return settings;
    }

    @Override
    public void addListener(TreeMapListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(TreeMapListener listener) {
        listeners.remove(listener);
    }

    private void fireTreeMapChanged(boolean groupByChanged) {
        final TreeMapEvent event = new TreeMapEvent(groupByChanged);
        for (TreeMapListener listener : listeners) {
            listener.treeMapChanged(event);
        }
    }

    private synchronized void build() {
        final TreeMapNode newRoot = new TreeMapNode(null, null, false, "All");
        // Each parent's children are looked up by group value, so rows with equal values share one
        // node. A null value forms its own group, labelled with an empty string.
        final Map<TreeMapNode, Map<Object, TreeMapNode>> groups = new HashMap<>();
        final List<Column> levels = groupBy;
        for (Row row : dataFrame.getRows()) {
            TreeMapNode node = newRoot;
            node.rows.add(row);
            // Each row walks down one level per group-by column and creates a group node the first
            // time a value appears. Children therefore keep the order in which their values first
            // occur in the rows.
            for (Column column : levels) {
                final TreeMapNode parent = node;
                node = groups.computeIfAbsent(parent, p -> new HashMap<>()).computeIfAbsent(dataFrame.getValueAt(row, column),
                        value -> new TreeMapNode(parent, value, false, Objects.toString(value, "")));
                node.rows.add(row);
            }
            // The leaf hangs under the deepest group reached; its constructor links it into that
            // group.
            new TreeMapNode(node, row, true, getLeafLabel(row, levels)).rows.add(row);
        }
        // Sizes must exist before colouring and layout. The new tree replaces root only after it
        // is fully built.
        computeSize(newRoot);
        root = newRoot;
        currentRoot = newRoot;
        color();
        layout();
    }

    /**
     * The value of the first non-numeric column that the tree is not grouped by, or the row itself when there is none.
     */
    private String getLeafLabel(Row row, List<Column> levels) {
        TreeMapField<TreeMapNode, Row, Column, Color, Font> label = null;
        for (TreeMapField<TreeMapNode, Row, Column, Color, Font> field : fields.values()) {
            // The label == null test keeps the first match. The chosen column depends only on the
            // group-by list, although the scan is repeated for each row.
            if (!field.isNumeric() && label == null && !levels.contains(field.getColumn())) {
                label = field;
            }
        }
        return label != null ? Objects.toString(dataFrame.getValueAt(row, label.getColumn()), "") : String.valueOf(row);
    }

    @SuppressWarnings("unchecked")
    private double computeSize(TreeMapNode node) {
        if (node.leaf) {
            // Without a numeric column every row weighs 1, so a group's size is its row count.
            if (sizeField == null) {
                node.size = 1;
            } else {
                final Object value = dataFrame.getValueAt((Row) node.value, sizeField.getColumn());
                final double size = value instanceof Number ? ((Number) value).doubleValue() : 0;
                // Negative, NaN and non-numeric values all count as 0, so such leaves take no area
                // in the layout.
                node.size = size > 0 ? size : 0;
            }
        } else {
            double size = 0;
            for (TreeMapNode child : node.children) {
                size += computeSize(child);
            }
            node.size = size;
        }
        return node.size;
    }

    /**
     * The colours come from the sizes: the size field's values of each depth of the tree are
     * spread over the palette.
     */
    private synchronized void color() {
        final TreeMapField<TreeMapNode, Row, Column, Color, Font> field = sizeField;
        final List<List<TreeMapNode>> depths = new ArrayList<>();
        collect(root, depths);
        for (List<TreeMapNode> nodes : depths) {
            final Object[] values = new Object[nodes.size()];
            double min = Double.POSITIVE_INFINITY;
            double max = Double.NEGATIVE_INFINITY;
            for (int i = 0; i < values.length; i++) {
                // Without a size field, nodes are coloured by their size. Otherwise the aggregate
                // of the size field is used: a leaf's raw cell value, or a group's sum with
                // negatives included.
                values[i] = field == null ? (Object) nodes.get(i).size : getAggregateValue(nodes.get(i), field);
                if (values[i] instanceof Number) {
                    min = Math.min(min, ((Number) values[i]).doubleValue());
                    max = Math.max(max, ((Number) values[i]).doubleValue());
                }
            }
            // Each depth gets its own range. Groups of sizes 10 and 30 give a map from 10 to 30,
            // whatever the leaves below them hold.
            final ContinuousColorMap<Color> map = colorMapFactory.createContinuousColorMap(min, max);
            for (int i = 0; i < values.length; i++) {
                nodes.get(i).color = map.getColor((Number) values[i]);
            }
        }
    }

    private static void collect(TreeMapNode node, List<List<TreeMapNode>> depths) {
        // A parent is visited before its children, so when a node of depth d arrives the list
        // already holds at least d levels. At most one new level is ever needed.
        if (depths.size() <= node.depth) {
            depths.add(new ArrayList<>());
        }
        depths.get(node.depth).add(node);
        for (TreeMapNode child : node.children) {
            collect(child, depths);
        }
    }

    /**
     * Lays the current root out over the whole dimension; nodes outside it get no rectangle.
     */
    private synchronized void layout() {
        // The whole tree is cleared, not just the current root, so nodes outside the zoomed-in
        // subtree are left without rectangles.
        clear(root);
        final Dimension d = settings.getDimension();
        // With no dimension, or one with no area, every node stays without a rectangle.
        if (d != null && d.width > 0 && d.height > 0) {
            layout(currentRoot, new Rectangle2D.Double(0, 0, d.width, d.height));
        }
    }

    private static void clear(TreeMapNode node) {
        node.rectangle = null;
        node.header = null;
        for (TreeMapNode child : node.children) {
            clear(child);
        }
    }

    private void layout(TreeMapNode node, Rectangle2D r) {
        node.rectangle = r;
        if (node.children.isEmpty()) {
            return;
        }
        double x = r.getX(), y = r.getY(), w = r.getWidth(), h = r.getHeight();
        // Only nodes with a parent get a header and padding, so the tree's root uses the whole
        // area. A current root below it still gets its header.
        if (node.parent != null) {
            final EnhancedLabel<Color, Font> label = new EnhancedLabel<>(node.label, settings.getFont(), settings.getDarkTextColor());
            final double headerHeight = settings.getLabeling().getHeaderHeight(label, w, h);
            if (headerHeight > 0) {
                // The strip spans the full width at the y + h edge, the same edge that squarify
                // starts filling from. A height of 0 leaves header null.
                node.header = new Rectangle2D.Double(x, y + h - headerHeight, w, headerHeight);
            }
            x += PADDING;
            y += PADDING;
            w -= 2 * PADDING;
            // The padding is taken even when no header fits, so a group loses 4 units of width,
            // and 4 units plus the header of height.
            h -= headerHeight + 2 * PADDING;
        }
        final List<TreeMapNode> items = new ArrayList<>();
        double total = 0;
        for (TreeMapNode child : node.children) {
            // Children of size 0 are skipped and keep no rectangle, which also keeps squarify from
            // dividing by a zero area.
            if (child.size > 0) {
                items.add(child);
                total += child.size;
            }
        }
        if (w > 0 && h > 0 && total > 0) {
            items.sort(Comparator.comparingDouble((TreeMapNode n) -> n.size).reversed());
            // scale makes the item areas add up to the inner area. With w 100, h 50 and total 20,
            // scale is 250, so a child of size 8 gets an area of 2000.
            squarify(items, w * h / total, x, y, w, h);
        }
    }

    /**
     * Fills the rectangle with strips along its shorter side, from the top left, each strip
     * taking items while that keeps their aspect ratios from getting worse. The items come
     * largest first; scale turns a size into an area.
     */
    private void squarify(List<TreeMapNode> items, double scale, double x, double y, double w, double h) {
        int i = 0;
        while (i < items.size()) {
            final double side = Math.min(w, h);
            final double first = items.get(i).size * scale;
            int j = i;
            double sum = 0;
            double worst = Double.MAX_VALUE;
            while (j < items.size()) {
                final double area = items.get(j).size * scale;
                final double s = sum + area;
                // The strip's worst aspect ratio comes from its largest item, first, or its newest
                // and smallest item, area. For side 4 and areas 6 and 6 it is max(16·6/144,
                // 144/96) = 1.5, better than 2.67 for the first 6 alone. Adding an area of 4 would
                // give 4, so the strip stops at two items.
                final double ratio = Math.max(side * side * first / (s * s), s * s / (side * side * area));
                // Because worst starts at MAX_VALUE and the test needs j > i, each strip takes at
                // least one item, so the outer loop always advances.
                if (j > i && ratio > worst) {
                    break;
                }
                worst = ratio;
                sum = s;
                j++;
            }
            // A wide rectangle gets a column of width sum / h at its left edge, with items stacked
            // down from y + h. In the example above the column is 12 / 4 = 3 wide and each item is
            // 6 / 3 = 2 high.
            if (w >= h) {
                final double t = sum / h;
                double top = y + h;
                for (int k = i; k < j; k++) {
                    final double itemHeight = items.get(k).size * scale / t;
                    // Each item's layout recurses into its own children before the next item is
                    // placed.
                    layout(items.get(k), new Rectangle2D.Double(x, top - itemHeight, t, itemHeight));
                    top -= itemHeight;
                }
                x += t;
                w -= t;
            } else {
                final double t = sum / w;
                double left = x;
                for (int k = i; k < j; k++) {
                    final double itemWidth = items.get(k).size * scale / t;
                    layout(items.get(k), new Rectangle2D.Double(left, y + h - t, itemWidth, t));
                    left += itemWidth;
                }
                h -= t;
            }
            i = j;
        }
    }

    /**
     * A node of the tree: the root, a group of rows sharing a value, or a row.
     */
    public static final class TreeMapNode {
        private final TreeMapNode parent;
        private final int depth;
        /**
         * The group value, or the row of a leaf.
         */
        private final Object value;
        private final boolean leaf;
        private final String label;
        private final List<TreeMapNode> children = new ArrayList<>();
        /**
         * The rows under the node: every row for the root, the group's rows for a group, and the
         * single row for a leaf.
         */
        private final List<Object> rows = new ArrayList<>();
        private double size;
        /**
         * Written by color and layout and read by the accessors. Volatile, so readers on other
         * threads see the latest reference.
         */
        private volatile CPColor<?> color;
        private volatile Rectangle2D rectangle;
        private volatile Rectangle2D header;

        private TreeMapNode(TreeMapNode parent, Object value, boolean leaf, String label) {
            this.parent = parent;
            // The root is at depth 0 and each level adds one, so with two group-by columns the
            // leaves are at depth 3.
            this.depth = parent == null ? 0 : parent.depth + 1;
            this.value = value;
            this.leaf = leaf;
            this.label = label;
            if (parent != null) {
                // build attaches both groups and leaves through this link, so the order of
                // children is their creation order.
                parent.children.add(this);
            }
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
