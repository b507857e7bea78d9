package com.zalrora;

import com.daltevex.common.geom.Dimension;
import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.labeling.EnhancedLabel;
import com.zalrora.crossplatform.Headless;
import com.zalrora.crossplatform.TGraphics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A tooltip of one node: its label and its size and colour values. It pops up near the mouse, or
 * stands beside the node's rectangle, inside the view. Locations and sizes are in screen pixels;
 * it paints itself with its top-left corner at 0, 0.
 */
public class TreeMapToolTip<N, Row, Column, Color, Font> {
    /**
     * Painted tooltips are drawn by the view over its picture; None are not shown.
     */
    public enum ToolTipType {
        Painted, None
    }

    private static final int PADDING = 4;
    private static final int OFFSET = 16;

    private final Headless<Color, Font> headless;
    private final Supplier<TreeMapModel<N, Row, Column, Color, Font>> model;
    private final Function<N, Rectangle2D> screenBounds;
    private final Supplier<Dimension> viewSize;
    private final ToolTipType type = ToolTipType.Painted;
    private volatile N node;
    private volatile Point mouseLocation;
    private volatile Dimension size;

    /**
     * @param model        the model the node belongs to, as it is now
     * @param screenBounds the node's rectangle on the screen, or null
     * @param viewSize     the size of the view
     */
    public TreeMapToolTip(Headless<Color, Font> headless, Supplier<TreeMapModel<N, Row, Column, Color, Font>> model, Function<N, Rectangle2D> screenBounds, Supplier<Dimension> viewSize) {
        this.headless = headless;
        this.model = model;
        this.screenBounds = screenBounds;
        this.viewSize = viewSize;
    }

    public ToolTipType getType() {
        return type;
    }

    public N getNode() {
        return node;
    }

    public void setNode(N node) {
        this.node = node;
    }

    /**
     * The mouse in the view, or null when it is outside.
     */
    public void setMouseLocation(Point mouseLocation) {
        this.mouseLocation = mouseLocation;
    }

    public void setSize(Dimension size) {
        this.size = size;
    }

    /**
     * Below and right of the mouse, or on its other sides where the view ends; null without a
     * mouse or a node shown in the view.
     */
    public Point getPopupLocation() {
        final Point mouse = mouseLocation;
        final N n = node;
        final Dimension s = getSizeOrPreferred();
        if (n == null || mouse == null || s == null || screenBounds.apply(n) == null) {
            return null;
        }
        final Dimension view = viewSize.get();
        int x = mouse.x + OFFSET;
        int y = mouse.y + OFFSET;
        if (view != null && x + s.width > view.width) {
            x = mouse.x - OFFSET - s.width;
        }
        if (view != null && y + s.height > view.height) {
            y = mouse.y - OFFSET - s.height;
        }
        return new Point(Math.max(0, x), Math.max(0, y));
    }

    /**
     * Right of the node's rectangle, or left of it where the view ends, level with its top;
     * null without a node or a rectangle.
     */
    public Point getPreferredLocation() {
        final N n = node;
        final Dimension s = getSizeOrPreferred();
        final Rectangle2D r = n != null ? screenBounds.apply(n) : null;
        if (r == null || s == null) {
            return null;
        }
        final Dimension view = viewSize.get();
        int x = (int) r.getMaxX() + PADDING;
        int y = (int) r.getMinY();
        if (view != null) {
            if (x + s.width > view.width) {
                x = (int) r.getMinX() - PADDING - s.width;
            }
            x = Math.max(0, Math.min(x, view.width - s.width));
            y = Math.max(0, Math.min(y, view.height - s.height));
        }
        return new Point(x, y);
    }

    /**
     * The size of the lines with their padding, or null without a node.
     */
    public Dimension getPreferredSize(TGraphics<Color, Font> g) {
        final List<EnhancedLabel<Color, Font>> labels = getLabels();
        if (labels.isEmpty()) {
            return null;
        }
        int width = 0;
        int height = 0;
        for (EnhancedLabel<Color, Font> label : labels) {
            final Dimension d = headless.sizeLabel(label, g, Integer.MAX_VALUE, Integer.MAX_VALUE).getPreferredSize();
            width = Math.max(width, d.width);
            height += d.height;
        }
        return new Dimension(width + 2 * PADDING, height + 2 * PADDING);
    }

    public void paintBackground(TGraphics<Color, Font> g) {
        final TreeMapModel<N, Row, Column, Color, Font> m = model.get();
        final Dimension s = size;
        if (m == null || s == null) {
            return;
        }
        final Rectangle2D r = new Rectangle2D.Double(0.5, 0.5, s.width - 1, s.height - 1);
        g.setFill(m.getSettings().getToolTipBackground());
        g.fill(r);
        g.setStroke(m.getSettings().getBorderColor());
        g.setLineWidth(1);
        g.stroke(r);
    }

    public void paintText(TGraphics<Color, Font> g) {
        double y = PADDING;
        for (EnhancedLabel<Color, Font> label : getLabels()) {
            g.drawLabel(label, PADDING, y);
            y += headless.sizeLabel(label, g, Integer.MAX_VALUE, Integer.MAX_VALUE).getPreferredSize().height;
        }
    }

    private Dimension getSizeOrPreferred() {
        final Dimension s = size;
        return s != null ? s : getPreferredSize(null);
    }

    /**
     * The node's label, then its size and, when it differs, its colour value.
     */
    private List<EnhancedLabel<Color, Font>> getLabels() {
        final List<EnhancedLabel<Color, Font>> labels = new ArrayList<>();
        final TreeMapModel<N, Row, Column, Color, Font> m = model.get();
        final N n = node;
        if (m == null || n == null) {
            return labels;
        }
        final TreeMapSettings<Color, Font> settings = m.getSettings();
        final List<String> lines = new ArrayList<>();
        lines.add(m.getLabelName(n));
        final TreeMapField<N, Row, Column, Color, Font> sizeField = m.getSizeField();
        final TreeMapField<N, Row, Column, Color, Font> colorField = m.getColorField();
        if (sizeField == null) {
            lines.add("Size: " + format(m.getSize(n)));
        } else {
            lines.add(sizeField.getName() + ": " + format(m.getAggregateValue(n, sizeField)));
        }
        if (colorField != null && colorField != sizeField) {
            lines.add(colorField.getName() + ": " + format(m.getAggregateValue(n, colorField)));
        }
        for (String line : lines) {
            labels.add(new EnhancedLabel<>(line, settings.getFont(), settings.getDarkTextColor()));
        }
        return labels;
    }

    private static String format(Object value) {
        return value instanceof Number ? NumberFormat.getInstance().format(value) : String.valueOf(value);
    }
}
