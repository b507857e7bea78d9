package com.zalrora.treeplot;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle2D;
import com.zalrora.RubberBandModel;

import java.util.Collections;

/**
 * Wires a tree plot view: moving probes the bubble under the mouse (its tooltip follows), leaving
 * clears the probe, a click selects the bubble (the multiple-selection key toggles it, empty space
 * clears the selection), and a drag draws a rubber band that selects the bubbles inside it.
 */
public abstract class AbstractTreePlotController<C, N, Row, Column, Color, Font> implements TreePlotController<C, N, Row, Column, Color, Font> {
    /**
     * A rubber band at most this many pixels wide and high is a click, not a drag.
     */
    private static final int DRAG_THRESHOLD = 2;

    protected final TreePlotView<C, N, Row, Column, Color, Font> view;
    protected final CPFactory<C, Font, ?, Color> factory;

    /**
     * Set when a rubber band selected on release, so that the click that follows is ignored.
     */
    private boolean dragged;

    public AbstractTreePlotController(TreePlotView<C, N, Row, Column, Color, Font> view, CPFactory<C, Font, ?, Color> factory) {
        this.view = view;
        this.factory = factory;

        view.addMouseListener(new CPCanvas.MouseListener() {
            public void mouseClicked(CPCanvas.MouseEvent e) {
                if (dragged) {
                    dragged = false;
                    return;
                }
                final TreePlotModel<N, Row, Column, Color, Font> model = view.getModel();
                if (model == null || !e.isLeftMouseButton()) {
                    return;
                }
                final N node = view.getNodeAt(e.getX(), e.getY());
                if (node == null) {
                    model.getSelection().clear();
                } else if (e.isMultipleSelectionKey()) {
                    model.getSelection().setSelectedState(node, !model.getSelection().isSelected(node));
                } else {
                    model.getSelection().setSelectedIterable(Collections.singletonList(node));
                }
            }

            public void mousePressed(CPCanvas.MouseEvent e) {
                dragged = false;
                if (e.isLeftMouseButton()) {
                    view.getRubberBand().start(e.getX(), e.getY());
                }
            }

            public void mouseReleased(CPCanvas.MouseEvent e) {
                if (!view.getRubberBand().getRubberBand().isActive()) {
                    return;
                }
                final Rectangle2D r = view.getRubberBand().getRubberBandScreen();
                view.getRubberBand().stop();
                final TreePlotModel<N, Row, Column, Color, Font> model = view.getModel();
                if (model != null && (r.getWidth() > DRAG_THRESHOLD || r.getHeight() > DRAG_THRESHOLD)) {
                    dragged = true;
                    RubberBandModel.select(model.getSelection(), view.getNodesIn(r), e.isMultipleSelectionKey());
                }
                view.repaint();
            }

            public void mouseEntered(CPCanvas.MouseEvent e) {
            }

            public void mouseExited(CPCanvas.MouseEvent e) {
                view.setMouseLocation(null);
                if (view.getModel() != null) {
                    view.getModel().getProbing().setSelected(null);
                }
            }
        });

        view.addMouseMotionListener(new CPCanvas.MouseMotionListener() {
            public void mouseDragged(CPCanvas.MouseEvent e) {
                if (view.getRubberBand().getRubberBand().isActive()) {
                    view.getRubberBand().drag(e.getX(), e.getY());
                    view.repaint();
                }
            }

            public void mouseMoved(CPCanvas.MouseEvent e) {
                view.setMouseLocation(new Point(e.getX(), e.getY()));
                if (view.getModel() != null) {
                    view.getModel().getProbing().setSelected(view.getNodeAt(e.getX(), e.getY()));
                }
            }
        });
    }
}
