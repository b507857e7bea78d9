/*
 * Keeps the toolkit-neutral state of a tree plot view and works out each bubble's screen square
 * from it. A new model, or any change the model reports, runs updateWorld. updateWorld collects
 * the nodes that have both an x and a y value, sorts them largest first, records the largest size
 * and fits both axis intervals around the values. Bubble bounds, hit tests, rubber-band picks,
 * tooltips and the two painting layers all read these snapshots. Selection and probing events only
 * repaint. Subclasses supply repaint(long) and setBackground.
 */
package com.zalrora.treeplot;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.selection.SelectionListener;
import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.plot.guide.Guide;
import com.daltevex.transform.OneDScreenTransform;
import com.daltevex.transform.ScreenTransform;
import com.zalrora.RubberBandModel;
import com.zalrora.TreeMapModel;
import com.zalrora.TreeMapToolTip;
import com.zalrora.crossplatform.Headless;
import com.zalrora.crossplatform.TGraphics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Toolkit-neutral part of the tree plot views: the world spanned by the nodes' x and y values, the
 * bubbles, the renderers (bubbles, then selection and probing outlines), the tooltips and the rubber band.
 */
public abstract class AbstractTreePlotView<C, N, Row, Column, Color, Font> implements TreePlotView<C, N, Row, Column, Color, Font> {
    /**
     * Share of the data span added on each side of the world, so that the bubbles at the edges stay in view.
     */
    private static final double MARGIN = 0.1;
    /**
     * The largest bubble's diameter as a share of the smaller side of the view.
     */
    private static final double MAX_BUBBLE = 0.125;
    /**
     * Floor in pixels on a bubble's radius, so nodes of zero or tiny size still get a visible dot
     * that can be clicked.
     */
    private static final double MIN_RADIUS = 2;

    /**
     * Both axes start on the unit interval; updateWorld replaces the bounds and value once a model
     * is set.
     */
    private final OneDScreenTransform xAxis = new OneDScreenTransform(new MutableBoundedInterval(0, 1, 0, 1), false);
    private final OneDScreenTransform yAxis = new OneDScreenTransform(new MutableBoundedInterval(0, 1, 0, 1), true);
    /**
     * The rubber band is built on this transform, so drawn rectangles map through the same axes as
     * the bubbles.
     */
    protected final ScreenTransform screenTransform = new ScreenTransform(xAxis, yAxis);

    protected Guide<C, Color, Font> xGuide;
    protected Guide<C, Color, Font> yGuide;
    protected boolean _showTiming;

    private TreePlotModel<N, Row, Column, Color, Font> model;
    /**
     * Largest absolute size among the plotted nodes, or 0 when there are none; bubble radii are
     * scaled against it.
     */
    private volatile double maxSize;
    /**
     * Replaced as a whole immutable list on each updateWorld, so a reader iterating it never sees
     * a half-built list.
     */
    private volatile List<N> plotted = List.of();
    /**
     * Same nodes as plotted, kept for constant-time membership tests in getBubbleBounds.
     */
    private volatile Set<N> plottedSet = Set.of();

    private final RubberBandModel rubberBand = new RubberBandModel(screenTransform);
    private final TreeMapToolTip<N, Row, Column, Color, Font> toolTip;
    private final TreeMapToolTip<N, Row, Column, Color, Font> selectionToolTip;
    private final List<TreePlotRenderer<C, N, Row, Column, Color, Font>> progressiveRenderers = new ArrayList<>();
    private final List<TreePlotRenderer<C, N, Row, Column, Color, Font>> renderers = new ArrayList<>();

    /**
     * The world is recomputed before the repaint, so bubbles are drawn against the new ranges and
     * the new largest size.
     */
    private final TreePlotListener modelListener = () -> {
        updateWorld();
        repaint();
    };
    /**
     * Selection and probing do not move bubbles, so a repaint is enough.
     */
    private final SelectionListener<N> selectionListener = event -> repaint();

    public AbstractTreePlotView(Headless<Color, Font> headless) {
        // Both tooltips get method references instead of values, so they always read the current
        // model, bounds and size.
        toolTip = new TreeMapToolTip<>(headless, this::getTreeMapModel, this::getBubbleBounds, this::getSize);
        selectionToolTip = new TreeMapToolTip<>(headless, this::getTreeMapModel, this::getBubbleBounds, this::getSize);
        // Bubbles go in the progressive list and the selection and probing outlines in the other
        // list.
        progressiveRenderers.add(AbstractTreePlotView::paintBubbles);
        renderers.add(AbstractTreePlotView::paintSelection);
    }

    @Override
    public TreePlotModel<N, Row, Column, Color, Font> getModel() {
        return model;
    }

    private TreeMapModel<N, Row, Column, Color, Font> getTreeMapModel() {
        // Returns null while no model is set, because the tooltips call this before any model may
        // exist.
        return model == null ? null : model.getTreeMapModel();
    }

    @Override
    public void setModel(TreePlotModel<N, Row, Column, Color, Font> model) {
        // Detaches from the old model first; otherwise it would keep triggering updates and
        // repaints of this view.
        if (this.model != null) {
            this.model.removeListener(modelListener);
            this.model.getSelection().removeSelectionListener(selectionListener);
            this.model.getProbing().removeSelectionListener(selectionListener);
        }
        this.model = model;
        if (model != null) {
            model.addListener(modelListener);
            model.getSelection().addSelectionListener(selectionListener);
            model.getProbing().addSelectionListener(selectionListener);
            setBackground(model.getSettings().getBackground());
        }
        // Runs for a null model too, which empties the plotted nodes and resets both axes to their
        // default span.
        updateWorld();
        repaint();
    }

    /**
     * Spans the world over the x and y values of the nodes, with a margin, and notes the plotted nodes
     * and the largest size.
     */
    protected void updateWorld() {
        // Starting at opposite infinities lets the first node set both bounds; with no nodes, min
        // stays above max and setWorld falls back to 0..1.
        double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        double max = 0;
        final List<N> nodes = new ArrayList<>();
        // Local copy, because the comparator lambda below needs an effectively final variable.
        final TreePlotModel<N, Row, Column, Color, Font> m = model;
        if (m != null) {
            for (N node : m.getNodes()) {
                final double x = m.getX(node), y = m.getY(node);
                // A node without an x or a y value gets no bubble and does not widen the world.
                if (!Double.isNaN(x) && !Double.isNaN(y)) {
                    nodes.add(node);
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                    max = Math.max(max, Math.abs(m.getSize(node)));
                }
            }
            // Largest first, so that when the bubbles are painted in list order the smaller ones
            // land on top of the larger ones.
            nodes.sort(Comparator.comparingDouble((N node) -> Math.abs(m.getSize(node))).reversed());
        }
        maxSize = max;
        plotted = List.copyOf(nodes);
        plottedSet = new HashSet<>(nodes);
        setWorld(xAxis.getWorldInterval(), minX, maxX);
        setWorld(yAxis.getWorldInterval(), minY, maxY);
    }

    private static void setWorld(MutableBoundedInterval interval, double min, double max) {
        // Written as a negated test so that NaN bounds also fail it, along with the empty case
        // where min is still +infinity.
        if (!(max >= min)) {
            min = 0;
            max = 1;
        }
        // Span 0..200 gives a margin of 20 and a range of -20..220. If every node sits at 50, the
        // margin is max(1, 5) = 5, so 45..55. If every node sits at 0, the margin is 1, so -1..1.
        final double margin = max > min ? (max - min) * MARGIN : Math.max(1, Math.abs(min) * MARGIN);
        interval.setMinMax(min - margin, max + margin);
        // The second argument equals the width of the range just set, so the visible part covers
        // the whole world.
        interval.setValue(min - margin, max - min + 2 * margin);
    }

    @Override
    public OneDScreenTransform getXCoordinateAxis() {
        return xAxis;
    }

    @Override
    public OneDScreenTransform getYCoordinateAxis() {
        return yAxis;
    }

    @Override
    public Guide<C, Color, Font> getXGuide() {
        return xGuide;
    }

    @Override
    public Guide<C, Color, Font> getYGuide() {
        return yGuide;
    }

    @Override
    public List<N> getPlottedNodes() {
        return plotted;
    }

    /**
     * The bubble's area grows with the node's size; the largest bubble is MAX_BUBBLE of the smaller side.
     */
    @Override
    public Rectangle2D getBubbleBounds(N node) {
        // Nodes outside the last updateWorld snapshot have no bubble, even if the model now gives
        // them values.
        if (model == null || node == null || !plottedSet.contains(node)) {
            return null;
        }
        final double x = model.getX(node), y = model.getY(node);
        if (Double.isNaN(x) || Double.isNaN(y)) {
            return null;
        }
        // For a 400 by 300 view, the largest diameter is 0.125 * 300 = 37.5, so the largest radius
        // is 18.75.
        final double maxRadius = MAX_BUBBLE * Math.min(xAxis.getScreenSize(), yAxis.getScreenSize()) / 2;
        final double size = Math.abs(model.getSize(node));
        // The square root makes area, not radius, grow with size. With maxSize 100, a node of size
        // 25 gets 18.75 * 0.5 = 9.375; a node of size 0 gets the 2-pixel floor.
        final double r = Math.max(MIN_RADIUS, maxSize > 0 ? maxRadius * Math.sqrt(size / maxSize) : MIN_RADIUS);
        return new Rectangle2D.Double(xAxis.worldToScreen(x) - r, yAxis.worldToScreen(y) - r, 2 * r, 2 * r);
    }

    @Override
    public N getNodeAt(int x, int y) {
        N found = null;
        // Nodes are tested in painting order and the last hit wins, so the answer is the bubble
        // drawn on top.
        for (N node : getPlottedNodes()) {
            final Rectangle2D b = getBubbleBounds(node);
            final double dx = x - b.getCenterX(), dy = y - b.getCenterY(), r = b.getWidth() / 2;
            if (dx * dx + dy * dy <= r * r) {
                found = node;
            }
        }
        return found;
    }

    @Override
    public List<N> getNodesIn(Rectangle2D screen) {
        final List<N> nodes = new ArrayList<>();
        for (N node : getPlottedNodes()) {
            final Rectangle2D b = getBubbleBounds(node);
            // Only the centre is tested, with inclusive edges, so a bubble that merely overlaps
            // the rectangle is left out.
            if (b.getCenterX() >= screen.getMinX() && b.getCenterX() <= screen.getMaxX()
                    && b.getCenterY() >= screen.getMinY() && b.getCenterY() <= screen.getMaxY()) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    @Override
    public RubberBandModel getRubberBand() {
        return rubberBand;
    }

    @Override
    public void setMouseLocation(Point location) {
        // Repaints so the tooltip follows the mouse.
        toolTip.setMouseLocation(location);
        repaint();
    }

    /**
     * The tooltip of the probed node, near the mouse (it has no place while the mouse is outside);
     * null when the probed node is not plotted.
     */
    public TreeMapToolTip<N, Row, Column, Color, Font> getToolTip() {
        final N probed = model == null ? null : model.getProbing().getSelected();
        // With nothing probed the node is null, and getBubbleBounds(null) returns null, so no
        // tooltip is shown.
        if (getBubbleBounds(probed) == null) {
            return null;
        }
        toolTip.setNode(probed);
        return toolTip;
    }

    /**
     * The tooltip of the one selected node, beside its bubble; null unless exactly one plotted node is selected.
     */
    public TreeMapToolTip<N, Row, Column, Color, Font> getSelectionToolTip() {
        final Set<N> selected = model == null ? Set.of() : model.getSelection().getSelectedElements();
        // With zero or several selected nodes the node is null, so no selection tooltip is shown.
        final N node = selected.size() == 1 ? selected.iterator().next() : null;
        if (getBubbleBounds(node) == null) {
            return null;
        }
        selectionToolTip.setNode(node);
        return selectionToolTip;
    }

    public List<TreePlotRenderer<C, N, Row, Column, Color, Font>> getProgressiveRenderers() {
        return progressiveRenderers;
    }

    public List<TreePlotRenderer<C, N, Row, Column, Color, Font>> getRenderers() {
        return renderers;
    }

    public boolean isShowTiming() {
        return _showTiming;
    }

    @Override
    public void repaint() {
        // Delay 0 asks for an immediate repaint.
        repaint(0);
    }

    protected abstract void repaint(long delay);

    protected abstract void setBackground(CPColor<Color> background);

    /**
     * Fills each bubble in its node's colour, outlined in the background colour so overlaps stay apart.
     */
    private static <C, N, Row, Column, Color, Font> void paintBubbles(TGraphics<Color, Font> g, TreePlotView<C, N, Row, Column, Color, Font> view, Rectangle2D clip) {
        final TreePlotModel<N, Row, Column, Color, Font> model = view.getModel();
        g.setLineWidth(1);
        for (N node : view.getPlottedNodes()) {
            final Rectangle2D b = view.getBubbleBounds(node);
            // Bubbles outside the clip are skipped; a null clip means the whole view.
            if (clip == null || clip.intersects(b)) {
                final CPColor<Color> color = model.getColor(node);
                if (color != null) {
                    g.setFill(color);
                    g.fillOval(b.getX(), b.getY(), b.getWidth(), b.getHeight());
                }
                // The outline is drawn even when the node has no colour, so an uncoloured bubble
                // still shows as a ring.
                g.setStroke(model.getSettings().getBackground());
                g.strokeOval(b.getX(), b.getY(), b.getWidth(), b.getHeight());
            }
        }
    }

    /**
     * Outlines the selected bubbles with a thick line and the probed one with a thin line.
     */
    private static <C, N, Row, Column, Color, Font> void paintSelection(TGraphics<Color, Font> g, TreePlotView<C, N, Row, Column, Color, Font> view, Rectangle2D clip) {
        final TreePlotModel<N, Row, Column, Color, Font> model = view.getModel();
        g.setStroke(model.getSettings().getSelectionColor());
        g.setLineWidth(2);
        for (N node : model.getSelection().getSelectedElements()) {
            final Rectangle2D b = view.getBubbleBounds(node);
            if (b != null && (clip == null || clip.intersects(b))) {
                // Grown by one pixel on each side, so the 2-pixel ring sits outside the bubble's
                // 1-pixel background outline.
                g.strokeOval(b.getX() - 1, b.getY() - 1, b.getWidth() + 2, b.getHeight() + 2);
            }
        }
        // The probed bubble gets a 1-pixel ring in the selection colour on its own edge; a null or
        // unplotted probe draws nothing.
        final Rectangle2D b = view.getBubbleBounds(model.getProbing().getSelected());
        if (b != null && (clip == null || clip.intersects(b))) {
            g.setLineWidth(1);
            g.strokeOval(b.getX(), b.getY(), b.getWidth(), b.getHeight());
        }
    }
}
