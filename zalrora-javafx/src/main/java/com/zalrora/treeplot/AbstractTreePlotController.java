package com.zalrora.treeplot;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle2D;
import com.zalrora.RubberBandModel;

/**
 * Wires a tree plot view: moving probes the bubble under the mouse (its tooltip follows), leaving
 * clears the probe, a click of the left button selects the bubble (the multiple-selection key toggles it, empty space
 * clears the selection), and a drag draws a rubber band that selects the bubbles inside it.
 */
public abstract class AbstractTreePlotController<C, N, Row, Column, Color, Font> implements TreePlotController<C, N, Row, Column, Color, Font> {
    /**
     * Set when a rubber band selected on release, so that the click that follows is ignored.
     */
    private boolean dragged;

    public AbstractTreePlotController(TreePlotView<C, N, Row, Column, Color, Font> view, CPFactory<C, Font, ?, Color> factory) {
        view.addMouseListener(new CPCanvas.MouseListener() {
            public void mouseClicked(CPCanvas.MouseEvent e) {
                if (dragged) {
                    dragged = false;
                    return;
                }
                final TreePlotModel<N, Row, Column, Color, Font> model = view.getModel();
                if (model != null) {
                    RubberBandModel.click(model.getSelection(), view.getNodeAt(e.getX(), e.getY()), e);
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
                if (model != null && (r.getWidth() > RubberBandModel.DRAG_THRESHOLD || r.getHeight() > RubberBandModel.DRAG_THRESHOLD)) {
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
