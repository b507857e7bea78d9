package com.zalrora;

import com.daltevex.common.selection.MutableSelection;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.transform.ScreenTransform;

import java.util.Collections;
import java.util.List;

/**
 * The rubber band a user drags over a view. It is given in screen coordinates and kept in world
 * coordinates, so it stays on the same data while the view moves.
 */
public class RubberBandModel {
    /**
     * How far, in pixels, the mouse must move from where it was pressed to make a rubber band, so
     * that a shaking click stays a click.
     */
    public static final int DRAG_THRESHOLD = 3;

    private final RubberBand rubberBand = new RubberBand();
    private final ScreenTransform screenTransform;

    public RubberBandModel(ScreenTransform screenTransform) {
        this.screenTransform = screenTransform;
    }

    public RubberBand getRubberBand() {
        return rubberBand;
    }

    public void start(int x, int y) {
        final Point2D p = screenTransform.screenToWorld(x, y);
        rubberBand.start(p.getX(), p.getY());
    }

    public void drag(int x, int y) {
        final Point2D p = screenTransform.screenToWorld(x, y);
        rubberBand.drag(p.getX(), p.getY());
    }

    public void stop() {
        rubberBand.stop();
    }

    public Rectangle2D getRubberBandScreen() {
        return screenTransform.worldToScreen(rubberBand.getRectangle());
    }

    /**
     * Selects the nodes the rubber band took: in place of the selection, or added to it when the
     * multiple-selection key is down.
     */
    public static <N> void select(MutableSelection<N> selection, List<N> nodes, boolean add) {
        if (add) {
            for (N node : nodes) {
                selection.setSelectedState(node, true);
            }
        } else {
            selection.setSelectedIterable(nodes);
        }
    }

    /**
     * Selects what a click of the left button hit: the node in place of the selection, or toggled
     * in it when the multiple-selection key is down; a click on empty space clears the selection.
     * Other buttons select nothing.
     */
    public static <N> void click(MutableSelection<N> selection, N node, CPCanvas.MouseEvent e) {
        if (!e.isLeftMouseButton()) {
            return;
        }
        if (node == null) {
            selection.clear();
        } else if (e.isMultipleSelectionKey()) {
            selection.setSelectedState(node, !selection.isSelected(node));
        } else {
            selection.setSelectedIterable(Collections.singletonList(node));
        }
    }

    /**
     * The rectangle between the point where a drag started and where it is now.
     */
    public static class RubberBand {
        private volatile boolean active;
        private double x0, y0, x1, y1;

        public boolean isActive() {
            return active;
        }

        public synchronized void start(double x, double y) {
            x0 = x1 = x;
            y0 = y1 = y;
            active = true;
        }

        public synchronized void drag(double x, double y) {
            x1 = x;
            y1 = y;
        }

        public void stop() {
            active = false;
        }

        public synchronized Rectangle2D getRectangle() {
            return new Rectangle2D.Double(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
        }
    }
}
