package com.zalrora;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.geom.Point;

/**
 * Listens to a view's mouse: moving probes the node under it (its tooltip follows), leaving
 * clears the probe; a click of the left button selects the node, toggles it with the multiple-selection key, or
 * clears the selection on empty space; a drag spans a rubber band whose nodes are selected on
 * release; the wheel zooms in one level toward the node under the mouse, or out one level.
 */
public abstract class AbstractTreeMapController<Native, N, Row, Column, Color, Font> implements TreeMapController<Native, N, Row, Column, Color, Font>,
        CPCanvas.MouseListener, CPCanvas.MouseMotionListener, CPCanvas.MouseWheelListener {
    protected final TreeMapView<Native, N, Row, Column, Color, Font> view;
    private int pressX;
    private int pressY;
    private boolean dragged;

    protected AbstractTreeMapController(TreeMapView<Native, N, Row, Column, Color, Font> view, CPFactory<Native, Font, ?, Color> factory) {
        this.view = view;
        view.addMouseListener(this);
        view.addMouseMotionListener(this);
        view.addMouseWheelListener(this);
    }

    @Override
    public void mouseMoved(CPCanvas.MouseEvent e) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        if (model != null) {
            view.getToolTip().setMouseLocation(new Point(e.getX(), e.getY()));
            model.getProbing().setSelected(view.getNodeAt(e.getX(), e.getY()));
            view.repaint();
        }
    }

    @Override
    public void mouseExited(CPCanvas.MouseEvent e) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        view.getToolTip().setMouseLocation(null);
        if (model != null) {
            model.getProbing().setSelected(null);
        }
        view.repaint();
    }

    @Override
    public void mouseEntered(CPCanvas.MouseEvent e) {
    }

    @Override
    public void mousePressed(CPCanvas.MouseEvent e) {
        pressX = e.getX();
        pressY = e.getY();
        dragged = false;
    }

    @Override
    public void mouseDragged(CPCanvas.MouseEvent e) {
        final RubberBandModel rubberBand = view.getRubberBand();
        if (!rubberBand.getRubberBand().isActive()) {
            if (Math.abs(e.getX() - pressX) <= RubberBandModel.DRAG_THRESHOLD && Math.abs(e.getY() - pressY) <= RubberBandModel.DRAG_THRESHOLD) {
                return;
            }
            rubberBand.start(pressX, pressY);
        }
        dragged = true;
        rubberBand.drag(e.getX(), e.getY());
        view.repaint();
    }

    @Override
    public void mouseReleased(CPCanvas.MouseEvent e) {
        final RubberBandModel rubberBand = view.getRubberBand();
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        if (rubberBand.getRubberBand().isActive()) {
            rubberBand.drag(e.getX(), e.getY());
            if (model != null) {
                RubberBandModel.select(model.getSelection(), view.getNodesInside(rubberBand.getRubberBandScreen()), e.isMultipleSelectionKey());
            }
            rubberBand.stop();
            view.repaint();
        }
    }

    /**
     * A click that ends a drag selects nothing more; the rubber band did.
     */
    @Override
    public void mouseClicked(CPCanvas.MouseEvent e) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        if (model != null && !dragged) {
            RubberBandModel.click(model.getSelection(), view.getNodeAt(e.getX(), e.getY()), e);
        }
    }

    /**
     * Wheel up makes the child of the current root under the mouse the current root; wheel down
     * makes the current root's parent the current root. The node now under the mouse is probed.
     */
    @Override
    public void mouseWheelMoved(CPCanvas.MouseWheelEvent e) {
        final TreeMapModel<N, Row, Column, Color, Font> model = view.getModel();
        if (model == null || e.getWheelRotation() == 0) {
            return;
        }
        final N currentRoot = model.getCurrentRoot();
        if (e.getWheelRotation() < 0) {
            N node = view.getNodeAt(e.getX(), e.getY());
            while (node != null && model.getParent(node) != currentRoot) {
                node = model.getParent(node);
            }
            if (node != null && !model.hasNoChildren(node)) {
                model.setCurrentRoot(node);
            }
        } else if (model.getParent(currentRoot) != null) {
            model.setCurrentRoot(model.getParent(currentRoot));
        }
        view.getToolTip().setMouseLocation(new Point(e.getX(), e.getY()));
        model.getProbing().setSelected(view.getNodeAt(e.getX(), e.getY()));
    }
}
