/*
 * Holds the state shared by the tree map's input and painting: the model, the x and y range models
 * behind the screen transform, three ordered renderer lists, two tooltips and the rubber band.
 * setModel moves the model, selection and probing listeners to the new model; each of them
 * refreshes the tooltips and repaints, and any range change repaints too. getNodeAt and
 * getNodesInside map screen input to world coordinates and walk down from the current root.
 * Painting runs the background, then three whole-tree passes (fill, border, label), then the
 * selection and probing outlines.
 */
package com.zalrora;

import com.daltevex.common.geom.Dimension;
import com.daltevex.common.interval.IntervalListener;
import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.selection.SelectionListener;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.labeling.EnhancedLabel;
import com.daltevex.transform.OneDScreenTransform;
import com.daltevex.transform.ScreenTransform;
import com.zalrora.crossplatform.Headless;
import com.zalrora.crossplatform.TGraphics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The toolkit-neutral part of a tree map view: the model, the visible ranges of the model's
 * coordinates and their screen transform (y upward, so headers are at the top), the renderers,
 * the tooltips and the rubber band. Subclasses give the native component and draw the layers:
 * pre renderers (background), progressive renderers (node fills, borders, labels), post
 * renderers (selection and probing outlines), tooltips, rubber band.
 */
public abstract class AbstractTreeMapView<Native, N, Row, Column, Color, Font> implements TreeMapView<Native, N, Row, Column, Color, Font> {
    /**
     * One pass over the tree per part, so every border lies over every fill and the labels over
     * both.
     */
    private enum Part {
        Fill, Border, Label
    }

    protected TreeMapModel<N, Row, Column, Color, Font> _model;
    protected boolean _showTiming;
    /**
     * The visible part of the model's x and y coordinates.
     */
    protected final MutableBoundedInterval xRangeModel = new MutableBoundedInterval();
    protected final MutableBoundedInterval yRangeModel = new MutableBoundedInterval();
    protected final ScreenTransform screenTransform = new ScreenTransform(new OneDScreenTransform(xRangeModel, false), new OneDScreenTransform(yRangeModel, true));

    /**
     * Copy-on-write lists: a paint loop iterates over a snapshot, so renderers can be added or
     * removed through the getters without a ConcurrentModificationException.
     */
    private final List<TreeMapRenderer<N, Row, Column, Color, Font>> preRenderers = new CopyOnWriteArrayList<>();
    private final List<TreeMapRenderer<N, Row, Column, Color, Font>> progressiveRenderers = new CopyOnWriteArrayList<>();
    private final List<TreeMapRenderer<N, Row, Column, Color, Font>> postRenderers = new CopyOnWriteArrayList<>();
    private final TreeMapToolTip<N, Row, Column, Color, Font> toolTip;
    private final TreeMapToolTip<N, Row, Column, Color, Font> selectionToolTip;
    private final RubberBandModel rubberBand = new RubberBandModel(screenTransform);
    /**
     * Final and set to true, so isUpdateModelDimension always returns true.
     */
    private final boolean updateModelDimension = true;
    private final TreeMapListener modelListener = event -> updateToolTips();
    /**
     * The same listener is registered on both the selection and the probing, so one removal in
     * setModel detaches each.
     */
    private final SelectionListener<N> selectionListener = event -> updateToolTips();

    protected AbstractTreeMapView(Headless<Color, Font> headless) {
        // The tooltips read the model, node bounds and size through method references, so they
        // follow a model set later.
        toolTip = new TreeMapToolTip<>(headless, this::getModel, this::getScreenBounds, this::getSize);
        selectionToolTip = new TreeMapToolTip<>(headless, this::getModel, this::getScreenBounds, this::getSize);
        final IntervalListener rangeListener = event -> repaint();
        xRangeModel.addIntervalListener(rangeListener);
        yRangeModel.addIntervalListener(rangeListener);
        // The built-in layers are registered first; renderers added later through the getters run
        // after them in each list.
        preRenderers.add((g, view, clip) -> paintBackground(g));
        progressiveRenderers.add((g, view, clip) -> paintNodes(g, clip, Part.Fill));
        progressiveRenderers.add((g, view, clip) -> paintNodes(g, clip, Part.Border));
        progressiveRenderers.add((g, view, clip) -> paintNodes(g, clip, Part.Label));
        postRenderers.add((g, view, clip) -> paintSelection(g, clip));
    }

    /**
     * Asks for the view to be drawn again within the delay in milliseconds.
     */
    protected abstract void repaint(long delay);

    /**
     * Sets the ranges and the screen transform from the model dimension and the view size.
     */
    protected abstract void updateSize();

    /**
     * Sets the model dimension to the view size, unless either forbids it.
     */
    public abstract void updateModelDimension();

    @Override
    public void repaint() {
        // A delay of 0 asks for the repaint as soon as the subclass can.
        repaint(0);
    }

    @Override
    public void setModel(TreeMapModel<N, Row, Column, Color, Font> model) {
        // The old model is detached first, or its changes would keep updating this view's
        // tooltips.
        if (_model != null) {
            _model.removeListener(modelListener);
            _model.getSelection().removeSelectionListener(selectionListener);
            _model.getProbing().removeSelectionListener(selectionListener);
        }
        _model = model;
        if (model != null) {
            model.addListener(modelListener);
            model.getSelection().addSelectionListener(selectionListener);
            model.getProbing().addSelectionListener(selectionListener);
        }
        // The model dimension is set before updateSize reads it; with a null model the listeners
        // are skipped but all three updates still run, so subclasses must accept null there.
        updateModelDimension();
        updateSize();
        updateToolTips();
    }

    @Override
    public TreeMapModel<N, Row, Column, Color, Font> getModel() {
        return _model;
    }

    public boolean isShowTiming() {
        return _showTiming;
    }

    /**
     * Whether the view sets the model dimension to its own size.
     */
    public boolean isUpdateModelDimension() {
        return updateModelDimension;
    }

    public List<TreeMapRenderer<N, Row, Column, Color, Font>> getPreRenderers() {
        // The live list, not a copy: changes through it change what is painted.
        return preRenderers;
    }

    public List<TreeMapRenderer<N, Row, Column, Color, Font>> getProgressiveRenderers() {
        return progressiveRenderers;
    }

    public List<TreeMapRenderer<N, Row, Column, Color, Font>> getPostRenderers() {
        return postRenderers;
    }

    @Override
    public TreeMapToolTip<N, Row, Column, Color, Font> getToolTip() {
        return toolTip;
    }

    @Override
    public TreeMapToolTip<N, Row, Column, Color, Font> getSelectionToolTip() {
        return selectionToolTip;
    }

    @Override
    public RubberBandModel getRubberBand() {
        return rubberBand;
    }

    /**
     * The node's rectangle on the screen, or null when it is not laid out.
     */
    public Rectangle2D getScreenBounds(N node) {
        // The field is read once, so the null check and the lookup use the same model.
        final TreeMapModel<N, Row, Column, Color, Font> m = _model;
        final Rectangle2D r = m != null ? m.getRectangle(node) : null;
        return r != null ? screenTransform.worldToScreen(r) : null;
    }

    @Override
    public N getNodeAt(int x, int y) {
        final TreeMapModel<N, Row, Column, Color, Font> m = _model;
        if (m == null) {
            return null;
        }
        // Walks down from the current root, at each level taking the first child whose rectangle
        // holds the point; for a point in leaf C of group B it goes root, B, C and returns C.
        final Point2D p = screenTransform.screenToWorld(x, y);
        final N currentRoot = m.getCurrentRoot();
        N node = currentRoot;
        boolean deeper = true;
        while (deeper) {
            deeper = false;
            for (N child : m.getChildren(node)) {
                final Rectangle2D r = m.getRectangle(child);
                if (r != null && r.contains(p.getX(), p.getY())) {
                    node = child;
                    deeper = true;
                    break;
                }
            }
        }
        // The current root itself is never returned: a point over no child gives null.
        return node != currentRoot ? node : null;
    }

    @Override
    public List<N> getNodesInside(Rectangle2D screen) {
        final List<N> nodes = new ArrayList<>();
        final TreeMapModel<N, Row, Column, Color, Font> m = _model;
        if (m != null) {
            // A node wholly inside the band is added without its children; one that only overlaps
            // is searched deeper; nodes without a rectangle are skipped.
            collectInside(m, m.getCurrentRoot(), screenTransform.screenToWorld(screen), nodes);
        }
        return nodes;
    }

    private void collectInside(TreeMapModel<N, Row, Column, Color, Font> m, N node, Rectangle2D world, List<N> nodes) {
        for (N child : m.getChildren(node)) {
            final Rectangle2D r = m.getRectangle(child);
            if (r != null && world.contains(r)) {
                nodes.add(child);
            } else if (r != null && world.intersects(r)) {
                collectInside(m, child, world, nodes);
            }
        }
    }

    /**
     * The hover tooltip shows the probed node, the selection tooltip the selected node when
     * there is only one.
     */
    private void updateToolTips() {
        final TreeMapModel<N, Row, Column, Color, Font> m = _model;
        toolTip.setNode(m != null ? m.getProbing().getSelected() : null);
        // Without a model the selection counts as empty; two or more selected nodes also clear the
        // selection tooltip.
        final Set<N> selected = m != null ? m.getSelection().getSelectedElements() : Set.of();
        selectionToolTip.setNode(selected.size() == 1 ? selected.iterator().next() : null);
        repaint();
    }

    private void paintBackground(TGraphics<Color, Font> g) {
        final TreeMapModel<N, Row, Column, Color, Font> m = _model;
        final Dimension size = getSize();
        if (m != null && size != null) {
            g.setFill(m.getSettings().getBackground());
            g.fillRect(0, 0, size.width, size.height);
        }
    }

    private void paintNodes(TGraphics<Color, Font> g, Rectangle2D clip, Part part) {
        final TreeMapModel<N, Row, Column, Color, Font> m = _model;
        // A null current root draws nothing; a current root below the tree's root has a parent and
        // so draws its own fill, border and label.
        if (m != null && m.getCurrentRoot() != null) {
            paintNode(g, m, m.getCurrentRoot(), clip, part);
        }
    }

    /**
     * Paints the part of the node, then of its children. The tree's root has no picture of its
     * own; it is the background.
     */
    private void paintNode(TGraphics<Color, Font> g, TreeMapModel<N, Row, Column, Color, Font> m, N node, Rectangle2D clip, Part part) {
        final Rectangle2D world = m.getRectangle(node);
        // Returning before the child loop drops the node's whole subtree, as does a miss of the
        // clip below.
        if (world == null) {
            return;
        }
        final Rectangle2D r = screenTransform.worldToScreen(world);
        if (clip != null && !clip.intersects(r)) {
            return;
        }
        if (m.getParent(node) != null) {
            final TreeMapSettings<Color, Font> settings = m.getSettings();
            final boolean leaf = m.hasNoChildren(node);
            final Rectangle2D header = m.getHeader(node) != null ? screenTransform.worldToScreen(m.getHeader(node)) : null;
            final boolean coloredHeader = header != null && settings.getLabeling().isColored();
            switch (part) {
                case Fill:
                    // Leaves take the node colour and groups the group colour; a coloured header
                    // is then painted over in the node colour.
                    g.setFill(leaf ? m.getColor(node) : settings.getGroupColor());
                    g.fill(r);
                    if (coloredHeader) {
                        g.setFill(m.getColor(node));
                        g.fill(header);
                    }
                    break;
                case Border:
                    g.setStroke(settings.getBorderColor());
                    g.setLineWidth(1);
                    g.stroke(r);
                    break;
                case Label:
                    final int padding = LabelingFactory.Labeling.PADDING;
                    final double fontSize = settings.getFont().getSize();
                    final Rectangle2D area = leaf ? r : header;
                    // The text colour is derived from the fill behind the label: the node colour
                    // on leaves and coloured headers, the group colour otherwise.
                    final CPColor<Color> fill = leaf || coloredHeader ? m.getColor(node) : settings.getGroupColor();
                    // A header was made to fit its label; a leaf is labelled when the text fits.
                    if (area != null && (!leaf || area.getHeight() >= fontSize * 1.3 + 2 * padding && area.getWidth() >= fontSize + 2 * padding)) {
                        // The clip keeps the label inside its area; restore brings the previous
                        // clip back for the following nodes.
                        g.save();
                        g.clip(area);
                        g.drawLabel(new EnhancedLabel<>(m.getLabelName(node), settings.getFont(), settings.getTextColor(fill)), area.getX() + padding, area.getY() + padding);
                        g.restore();
                    }
                    break;
            }
        }
        // Children are painted after their parent, so within a pass they lie over it.
        for (N child : m.getChildren(node)) {
            paintNode(g, m, child, clip, part);
        }
    }

    /**
     * Outlines the selected nodes and, over them, the probed one.
     */
    private void paintSelection(TGraphics<Color, Font> g, Rectangle2D clip) {
        final TreeMapModel<N, Row, Column, Color, Font> m = _model;
        if (m == null) {
            return;
        }
        // One width and stroke colour for all selected outlines; only the probed node switches
        // colour.
        g.setLineWidth(2);
        g.setStroke(m.getSettings().getSelectionColor());
        for (N node : m.getSelection().getSelectedElements()) {
            outline(g, node, clip);
        }
        final N probed = m.getProbing().getSelected();
        // The probed outline comes last, over a selected outline of the same node.
        if (probed != null) {
            g.setStroke(m.getSettings().getProbingColor());
            outline(g, probed, clip);
        }
    }

    private void outline(TGraphics<Color, Font> g, N node, Rectangle2D clip) {
        final Rectangle2D r = getScreenBounds(node);
        if (r != null && (clip == null || clip.intersects(r))) {
            // Inset by 1 on each side and narrowed by 2: a rectangle (10, 10, 30, 20) is outlined
            // at (11, 11, 28, 18); very small nodes clamp to 0.
            g.stroke(new Rectangle2D.Double(r.getX() + 1, r.getY() + 1, Math.max(0, r.getWidth() - 2), Math.max(0, r.getHeight() - 2)));
        }
    }
}
