/*
 * Renders a tree map onto a resizable JavaFX canvas inside a StackPane and adapts JavaFX size and
 * input events to the cross-platform view. When the pane is resized, updateModelDimension copies
 * the size into the model settings, and then updateSize resets the range models and the screen
 * transform. The canvas is bound to the pane's size, so its own size listeners request a repaint.
 * Each repaint restarts a timer whose listener draws on the JavaFX application thread. draw paints
 * the renderer groups, the tooltips, the rubber band and the timing text in that order.
 */
package com.zalrora.javafx;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.javafx.JavaFXCanvas;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.javafx.ResizableCanvas;
import com.daltevex.license.LicenseModel;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.zalrora.AbstractTreeMapView;
import com.zalrora.LabelingFactory;
import com.zalrora.TreeMapModel;
import com.zalrora.TreeMapRenderer;
import com.zalrora.TreeMapToolTip;
import com.zalrora.TreeMapView;
import com.zalrora.javafx.crossplatform.JavaFXHeadless;
import com.zalrora.javafx.crossplatform.JavaFXTGraphics;

import java.awt.image.BufferedImage;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

/**
 * JavaFX {@link com.zalrora.TreeMapView} implementation.
 */
public class JavaFXTreeMapView<N, Row, Column> extends AbstractTreeMapView<Node, N, Row, Column, Color, Font> {

    /**
     * Outer pane returned by getNativeComponent; its size drives the canvas size, the model
     * dimension and the range models, and it receives all mouse handlers.
     */
    private final StackPane nativeComponent = new StackPane();
    /**
     * Assigned in the constructor and read by the timer listener each time it fires.
     */
    private CanvasComponent canvas;

    /**
     * repaint restarts this timer, and its listener performs the actual draw, so all draw requests
     * go through this one path.
     */
    protected final CPTimer timer = JavaFXFactory.getInstance().createTimer("TreeMapViewUpdater", 17, false, new CPTimerListener() {
        public void timerTriggered() {
            // Drawing must happen on the JavaFX application thread
            if (Platform.isFxApplicationThread()) {
                if (canvas.isVisible()) {
                    canvas.draw();
                }
            }
            else {
                // Off the application thread the draw is queued with runLater, and visibility is
                // checked again inside the queued task because it may change before the task runs.
                Platform.runLater(() -> {
                    if (canvas.isVisible()) {
                        canvas.draw();
                    }
                });
            }
        }
    });

    public JavaFXTreeMapView() {
        // The superclass gets a JavaFX headless helper; during this super call the fields of this
        // class are not yet initialized, which is why repaint and updateSize check nativeComponent
        // for null.
        super(new JavaFXHeadless());

        canvas = new CanvasComponent(this);

        nativeComponent.getChildren().add(canvas);
        // Binding makes the canvas follow the pane's size, and the canvas's own size listeners
        // then request a repaint.
        canvas.widthProperty().bind(nativeComponent.widthProperty());
        canvas.heightProperty().bind(nativeComponent.heightProperty());

        // On each pane resize the model dimension is updated first, so that updateSize reads the
        // new value when it computes the ranges.
        nativeComponent.widthProperty().addListener((observable, oldValue, newValue) -> {
            updateModelDimension();
            updateSize();
        });

        nativeComponent.heightProperty().addListener((observable, oldValue, newValue) -> {
            updateModelDimension();
            updateSize();
        });

        // The listeners fire only on a change, so the initial size is applied explicitly here.
        updateModelDimension();
        updateSize();
    }

    @Override
    public void setModel(TreeMapModel<N, Row, Column, Color, Font> model) {
        // The two labeling factories are static constants, so this sets a JavaFX headless helper
        // for every user of them; it happens before the model is handed to the superclass.
        LabelingFactory.SURROUND.setHeadless(new JavaFXHeadless());
        LabelingFactory.COLORED_SURROUND.setHeadless(new JavaFXHeadless());
        super.setModel(model);
    }

    /**
     * Only restarts the timer, which draws when it fires; the null check skips calls made while
     * the superclass constructor runs, before this class's fields exist.
     */
    protected void repaint(long delay) {
        if (nativeComponent != null) {
            timer.restart();
        }
    }

    protected void updateSize() {
        // Without a model or a model dimension, 0 by 0 is used, so the pane size alone sets the
        // ranges.
        com.daltevex.common.geom.Dimension modelDimension = (_model != null && _model.getSettings().getDimension() != null) ? _model.getSettings().getDimension() : new com.daltevex.common.geom.Dimension(0, 0);

        final double width, height;
        final int w, h;
        if (nativeComponent != null) {
            com.daltevex.common.geom.Dimension componentDimension = new com.daltevex.common.geom.Dimension((int)nativeComponent.getWidth(), (int)nativeComponent.getHeight());
            // The range spans the larger of the model size and the pane size, while the visible
            // extent is the pane size; for example, a model of 800 by 600 in a 500 by 400 pane
            // gives an x range of 0 to 800 with extent 500, and a y range of 0 to 600 with extent
            // 400.
            width = Math.max(0, Math.max(modelDimension.getWidth(), componentDimension.getWidth()));
            height = Math.max(0, Math.max(modelDimension.getHeight(), componentDimension.getHeight()));
            w = Math.max(0, componentDimension.width);
            h = Math.max(0, componentDimension.height);
        }
        else {
            width = Math.max(0, modelDimension.getWidth());
            height = Math.max(0, modelDimension.getHeight());
            w = 0;
            h = 0;
        }

        xRangeModel.setMinMax(0, width);
        yRangeModel.setMinMax(0, height);
        xRangeModel.setMaximumExtent(w);
        yRangeModel.setMaximumExtent(h);

        // The x window starts at 0, while the y window is placed at the top end of its range; in
        // the example above, y starts at 600 minus 400, which is 200.
        xRangeModel.setValue(0, xRangeModel.getMaximumExtent());
        yRangeModel.setValue(height - yRangeModel.getMaximumExtent(), yRangeModel.getMaximumExtent());

        // The screen transform uses the pane size, not the possibly larger model size.
        screenTransform.setScreenSize(w, h);
    }

    @Override
    public void setLicenseModel(LicenseModel licenseModel) {
    }

    public void setShowTiming(boolean showTiming) {
        // Read by draw, which then prints the draw time in red at the bottom left.
        _showTiming = showTiming;
        repaint();
    }

    public void setProgressive(TreeMapView.Progressive progressive) {
        // TODO
    }

    public void updateModelDimension() {
        // The model dimension follows the pane only when there is a model, the view's update flag
        // is on, and the settings do not mark the dimension as fixed; the casts truncate, so a
        // width of 500.7 becomes 500.
        if (_model != null && isUpdateModelDimension() && !_model.getSettings().getDimensionFixed()) {
            _model.getSettings().setDimension(new com.daltevex.common.geom.Dimension((int)nativeComponent.getWidth(), (int)nativeComponent.getHeight()));
        }
    }

    public BufferedImage getImage() {
        return null; // TODO
    }

    public BufferedImage getToolTipImage(N node) {
        return null; // TODO
    }

    public Point getToolTipPreferredLocation(N node) {
        // The shared tooltip is pointed at the requested node only long enough to read its
        // location and is then restored, so the displayed tooltip keeps its node.
        TreeMapToolTip<N, Row, Column, Color, Font> toolTip = getToolTip();
        N oldNode = toolTip.getNode();
        toolTip.setNode(node);
        Point preferredLocation = toolTip.getPreferredLocation();
        toolTip.setNode(oldNode);
        return preferredLocation;
    }

    public void waitUntilReady() {
    }

    @Override
    public StackPane getNativeComponent() {
        return nativeComponent;
    }

    public CPColor<Color> getBackground() {
        // TODO
        return null;
    }

    public void addMouseListener(CPCanvas.MouseListener l) {
        // These set single-valued JavaFX handler properties, so each call replaces the handlers
        // from an earlier call and only the latest listener receives events; each JavaFX event is
        // wrapped before it is forwarded.
        nativeComponent.setOnMouseClicked(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(javafx.scene.input.MouseEvent event) {
                l.mouseClicked(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMousePressed(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(javafx.scene.input.MouseEvent event) {
                l.mousePressed(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMouseReleased(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(javafx.scene.input.MouseEvent event) {
                l.mouseReleased(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMouseEntered(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(javafx.scene.input.MouseEvent event) {
                l.mouseEntered(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMouseExited(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(javafx.scene.input.MouseEvent event) {
                l.mouseExited(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
    }

    public void addMouseMotionListener(CPCanvas.MouseMotionListener l) {
        // As with the mouse listener, these set handler properties, so a later call replaces the
        // earlier listener.
        nativeComponent.setOnMouseDragged(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(javafx.scene.input.MouseEvent event) {
                l.mouseDragged(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMouseMoved(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(javafx.scene.input.MouseEvent event) {
                l.mouseMoved(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
    }

    public void addMouseWheelListener(CPCanvas.MouseWheelListener l) {
        // Sets the single scroll handler, replacing any earlier one, and adapts each scroll event
        // into a cross-platform wheel event.
        nativeComponent.setOnScroll(new EventHandler<ScrollEvent>() {
            @Override
            public void handle(ScrollEvent event) {
                l.mouseWheelMoved(new CPCanvas.MouseWheelEvent() {
                    public int getX() {
                        return (int) event.getX();
                    }

                    public int getY() {
                        return (int) event.getY();
                    }

                    // The vertical scroll delta is negated and truncated to an int, so a deltaY of
                    // 40 gives a rotation of -40 and a deltaY of 0.5 gives 0.
                    public int getWheelRotation() {
                        return -(int) event.getDeltaY();
                    }
                });
            }
        });
    }

    public void addKeyListener(CPCanvas.KeyListener l) {
        // TODO
    }

    public void addContextMenuListener(CPCanvas.ContextMenuListener l) {
        // TODO
    }

    /**
     * Truncates the pane's current width and height to whole pixels.
     */
    public com.daltevex.common.geom.Dimension getSize() {
        return new com.daltevex.common.geom.Dimension((int)nativeComponent.getWidth(), (int)nativeComponent.getHeight());
    }

    public void setSize(com.daltevex.common.geom.Dimension dimension) {
        // Only the preferred size is set; the actual size comes from the parent layout, and the
        // resulting width and height changes trigger the resize listeners.
        nativeComponent.prefWidthProperty().setValue(dimension.width);
        nativeComponent.prefHeightProperty().setValue(dimension.height);
    }

    /**
     * Canvas that does all painting through a cross-platform graphics wrapper around its own
     * graphics context; it is drawn only from the timer listener.
     */
    private class CanvasComponent extends ResizableCanvas {

        private JavaFXTGraphics tg;
        private final JavaFXTreeMapView<N, Row, Column> view;

        public CanvasComponent(JavaFXTreeMapView<N, Row, Column> view) {
            this.view = view;
            // The graphics wrapper is created once and reused for every draw; renderers and
            // tooltips paint through it, while clearing and the timing text use the raw context.
            tg = new JavaFXTGraphics(getGraphicsContext2D());

            // Any change in canvas size requests a repaint through the view, so resizing the pane
            // redraws the tree map.
            widthProperty().addListener((InvalidationListener) e -> JavaFXTreeMapView.this.repaint());
            heightProperty().addListener((InvalidationListener) e -> JavaFXTreeMapView.this.repaint());
        }

        private void draw() {
            // Start time for the timing text printed at the end of the draw.
            long current = System.currentTimeMillis();
            double width = getWidth();
            double height = getHeight();

            GraphicsContext g = getGraphicsContext2D();
            // The whole canvas is cleared so nothing from the previous frame remains under the
            // layers painted below.
            g.clearRect(0, 0, width, height);

            // Renderers paint in three ordered groups, pre, then progressive, then post, so later
            // groups draw over earlier ones.
            for (TreeMapRenderer renderer : view.getPreRenderers()) {
                renderer.paint(tg, view, null);
            }

            boolean paintingForPrint = false;
            for (TreeMapRenderer renderer : view.getProgressiveRenderers()) {
                renderer.paint(tg, view, null);
            }

            for (TreeMapRenderer renderer : view.getPostRenderers()) {
                renderer.paint(tg, view, null);
            }

            // A tooltip is painted only when its type is Painted, at its popup location and
            // preferred size; save, translate and clip let it paint in local coordinates inside
            // its own box, and restore undoes all three before the next layer.
            TreeMapToolTip toolTip = view.getToolTip();
            if (toolTip != null) {
                if (paintingForPrint || toolTip.getType() == TreeMapToolTip.ToolTipType.Painted) {
                    Point tooltipPosition = toolTip.getPopupLocation();
                    com.daltevex.common.geom.Dimension tooltipDimension = toolTip.getPreferredSize(tg);
                    if (tooltipPosition != null && tooltipDimension != null) {
                        toolTip.setSize(tooltipDimension);

                        tg.save();
                        tg.translate(tooltipPosition.x, tooltipPosition.y);
                        tg.clip(new Rectangle2D.Double(0, 0, tooltipDimension.getWidth(), tooltipDimension.getHeight()));

                        toolTip.paintBackground(tg);
                        toolTip.paintText(tg);

                        tg.restore();
                    }
                }
            }

            // The selection tooltip is painted the same way, but it is placed at its preferred
            // location instead of its popup location.
            TreeMapToolTip selectionToolTip = view.getSelectionToolTip();
            if (selectionToolTip != null) {
                if (paintingForPrint || selectionToolTip.getType() == TreeMapToolTip.ToolTipType.Painted) {
                    Point tooltipPosition = selectionToolTip.getPreferredLocation();
                    com.daltevex.common.geom.Dimension tooltipDimension = selectionToolTip.getPreferredSize(tg);
                    if (tooltipPosition != null && tooltipDimension != null) {
                        selectionToolTip.setSize(tooltipDimension);

                        tg.save();
                        tg.translate(tooltipPosition.x, tooltipPosition.y);
                        tg.clip(new Rectangle2D.Double(0, 0, tooltipDimension.getWidth(), tooltipDimension.getHeight()));

                        selectionToolTip.paintBackground(tg);
                        selectionToolTip.paintText(tg);

                        tg.restore();
                    }
                }
            }

            // While a rubber band drag is active, its screen rectangle is outlined in black with a
            // one-pixel dashed line of 10 on, 2 off, 2 on, 2 off.
            if (view.getRubberBand().getRubberBand().isActive()) {
                tg.save();
                tg.setStroke(JavaFXFactory.getInstance().getBlack());
                final double[] dashPattern = new double[] { 10d, 2d, 2d, 2d };
                tg.setLineWidth(1f);
                tg.setLineDash(dashPattern);
                final Rectangle2D r = view.getRubberBand().getRubberBandScreen();
                tg.stroke(new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
                tg.restore();
            }

            // The time elapsed since the start of this draw is printed 5 pixels from the left and
            // bottom edges.
            if (view.isShowTiming()) {
                g.setFill(Color.RED);
                g.fillText((System.currentTimeMillis() - current) + " milliseconds", 5, (int)getHeight() - 5);
            }
        }
    }
}
