/*
 * Draws the tree plot onto a resizable JavaFX Canvas and forwards its mouse input to
 * cross-platform listeners. Repaint requests restart a 17 ms timer instead of drawing at once, and
 * every timer firing ends in a draw on the JavaFX Application Thread. Each draw fills the
 * background, runs the progressive renderers and then the ordinary ones, overlays any painted
 * tooltips and an active rubber band, and can print how long it took. Size changes of the canvas
 * update the screen transform and request a repaint.
 */
package com.zalrora.javafx.treeplot;

import com.daltevex.common.geom.Dimension;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.javafx.JavaFXCanvas;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.plot.guide.Guide;
import com.daltevex.plot.guide.JavaFXXNumberOneDScreenTransformAxisGuide;
import com.daltevex.plot.guide.JavaFXYNumberOneDScreenTransformAxisGuide;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.zalrora.TreeMapToolTip;
import com.zalrora.javafx.crossplatform.JavaFXHeadless;
import com.zalrora.javafx.crossplatform.JavaFXTGraphics;
import com.zalrora.treeplot.AbstractTreePlotView;
import com.zalrora.treeplot.TreePlotRenderer;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class JavaFXTreePlotView<N, Row, Column> extends AbstractTreePlotView<Node, N, Row, Column, Color, Font> {
    private NativeComponent nativeComponent;

    /**
     * Drives delayed redraws: repaint restarts it, and each firing redraws the canvas if it is
     * visible.
     */
    protected final CPTimer timer;

    public JavaFXTreePlotView() {
        super(new JavaFXHeadless());

        // 17 ms is roughly one frame at 60 frames per second (1000 / 60 ≈ 16.7).
        timer = JavaFXFactory.getInstance().createTimer("TreePlotViewUpdater", 17, false, new CPTimerListener() { // Sample at 60 fps
            public void timerTriggered() {
                // Canvas drawing must happen on the FX thread, so a firing on another thread posts
                // the draw with runLater instead.
                if (Platform.isFxApplicationThread()) {
                    // A hidden canvas is not drawn; it gets painted again only on a later timer
                    // firing.
                    if (nativeComponent.isVisible()) {
                        nativeComponent.draw();
                    }
                } else {
                    Platform.runLater(() -> {
                        if (nativeComponent.isVisible()) {
                            nativeComponent.draw();
                        }
                    });
                }
            }
        });

        nativeComponent = new NativeComponent(this);
        // Both listeners read the current width and height rather than only the changed value, so
        // the transform always receives the full size; the casts truncate, e.g. 640.7 becomes 640.
        nativeComponent.widthProperty().addListener((observable, oldValue, newValue) -> screenTransform.setScreenSize((int) nativeComponent.getWidth(), (int) nativeComponent.getHeight()));
        nativeComponent.heightProperty().addListener((observable, oldValue, newValue) -> screenTransform.setScreenSize((int) nativeComponent.getWidth(), (int) nativeComponent.getHeight()));

        // The axis guides are built from the view's coordinate axes, with the y guide placed on
        // the left.
        xGuide = new JavaFXXNumberOneDScreenTransformAxisGuide(getXCoordinateAxis());
        yGuide = new JavaFXYNumberOneDScreenTransformAxisGuide(Guide.Type.Left, getYCoordinateAxis());
    }

    @Override
    protected void repaint(long delay) {
        // nativeComponent is still null while the constructor runs, so repaint requests made
        // before the canvas is assigned are ignored.
        if (nativeComponent != null) {
            timer.restart();
        }
    }

    @Override
    public int getWidth() {
        // Canvas sizes are doubles, and the int cast truncates the fraction.
        return (int) nativeComponent.getWidth();
    }

    @Override
    public int getHeight() {
        return (int) nativeComponent.getHeight();
    }

    @Override
    protected void setBackground(CPColor<Color> background) {
    }

    @Override
    public Dimension getSize() {
        return new Dimension((int) nativeComponent.getWidth(), (int) nativeComponent.getHeight());
    }

    @Override
    public NativeComponent getNativeComponent() {
        return nativeComponent;
    }

    /**
     * Each call replaces the canvas's handlers, so only the most recently added listener receives
     * these events; each JavaFX event is wrapped in a JavaFXMouseEvent.
     */
    @Override
    public void addMouseListener(final CPCanvas.MouseListener l) {
        nativeComponent.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseClicked(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mousePressed(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseReleased(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseEntered(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseExited(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
    }

    /**
     * As with addMouseListener, the drag and move handlers are replaced, so they belong to the
     * last listener passed.
     */
    @Override
    public void addMouseMotionListener(final com.daltevex.crossplatform.CPCanvas.MouseMotionListener l) {
        nativeComponent.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseDragged(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        nativeComponent.setOnMouseMoved(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseMoved(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
    }

    /**
     * Any earlier scroll handler is replaced.
     */
    @Override
    public void addMouseWheelListener(final CPCanvas.MouseWheelListener l) {
        nativeComponent.setOnScroll(new EventHandler<ScrollEvent>() {
            @Override
            public void handle(ScrollEvent event) {
                l.mouseWheelMoved(new CPCanvas.MouseWheelEvent() {
                    @Override
                    public int getX() {
                        return (int) event.getX();
                    }

                    @Override
                    public int getY() {
                        return (int) event.getY();
                    }

                    @Override
                    public int getWheelRotation() {
                        // JavaFX gives a positive deltaY when scrolling up, so negating it makes
                        // upward scrolling negative, e.g. deltaY 40 gives -40. The value is a
                        // pixel delta, not a notch count, and the cast truncates fractions.
                        return -(int) event.getDeltaY();
                    }
                });
            }
        });
    }

    @Override
    public void addKeyListener(CPCanvas.KeyListener l) {
    }

    @Override
    public void addContextMenuListener(CPCanvas.ContextMenuListener l) {
    }

    /**
     * A resizable canvas that keeps a JavaFXTGraphics wrapper around its own GraphicsContext and
     * paints the enclosing view through it.
     */
    private class NativeComponent extends Canvas {
        private JavaFXTGraphics tg;
        private final JavaFXTreePlotView<N, Row, Column> view;

        public NativeComponent(JavaFXTreePlotView<N, Row, Column> view) {
            this.view = view;

            GraphicsContext g = getGraphicsContext2D();
            // Built once; a canvas keeps the same GraphicsContext, so the wrapper stays usable
            // across resizes.
            tg = new JavaFXTGraphics(g);

            // Any size change asks the enclosing view for a repaint.
            widthProperty().addListener(e -> {
                repaint();
            });
            heightProperty().addListener(e -> {
                repaint();
            });
        }

        /**
         * Paints one full frame and must run on the FX thread, which the timer callback
         * guarantees. When the view has no model, nothing is drawn at all, not even the
         * background.
         */
        private void draw() {
            // Start time for the optional timing readout at the end of the frame.
            long current = System.currentTimeMillis();
            final double width = getWidth();
            final double height = getHeight();
            GraphicsContext g = getGraphicsContext2D();
            if (view.getModel() != null) {
                tg.setFill(view.getModel().getSettings().getBackground());
                // Covering the whole canvas erases the previous frame before the renderers paint.
                tg.fillRect(0, 0, width, height);

                // Because this is false, the tooltips below are drawn only when their type is
                // Painted.
                final boolean paintingForPrint = false;

                if (view.getModel() != null) {
                    // Progressive renderers paint first, so the ordinary renderers draw over them;
                    // null is passed as the third argument.
                    for (TreePlotRenderer renderer : view.getProgressiveRenderers()) {
                        renderer.paint(tg, view, null);
                    }

                    for (TreePlotRenderer renderer : view.getRenderers()) {
                        renderer.paint(tg, view, null);
                    }
                }

                // Paint "flying" (transient) ToolTip
                final TreeMapToolTip toolTip = view.getToolTip();
                // Tooltips of any other type are not drawn on the canvas here.
                if (toolTip != null && (paintingForPrint || toolTip.getType() == TreeMapToolTip.ToolTipType.Painted)) {
                    final Point tooltipPosition = toolTip.getPopupLocation();
                    // The size is measured with the canvas graphics and stored on the tooltip
                    // before it paints.
                    final Dimension tooltipDimension = toolTip.getPreferredSize(tg);
                    if (tooltipPosition != null && tooltipDimension != null) {
                        toolTip.setSize(tooltipDimension);
                        // save and restore enclose the translate and clip, so any later painting
                        // uses the unshifted, unclipped state.
                        tg.save();
                        tg.translate(tooltipPosition.x, tooltipPosition.y);
                        // The clip is in translated coordinates: a tooltip at (100, 50) sized 80
                        // by 20 paints only within x 100 to 180 and y 50 to 70.
                        tg.clip(new Rectangle2D.Double(0, 0, tooltipDimension.getWidth(), tooltipDimension.getHeight()));
                        toolTip.paintBackground(tg);
                        toolTip.paintText(tg);
                        tg.restore();
                    }
                }

                // Paint a Fixed position ToolTip
                TreeMapToolTip selectionToolTip = view.getSelectionToolTip();
                if (selectionToolTip != null && (paintingForPrint || selectionToolTip.getType() == TreeMapToolTip.ToolTipType.Painted)) {
                    // Unlike the moving tooltip, this one is placed at its preferred location
                    // instead of the popup location.
                    final Point tooltipPosition = selectionToolTip.getPreferredLocation();
                    final Dimension tooltipDimension = selectionToolTip.getPreferredSize(tg);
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

                // An active rubber band is outlined in black with a 1-pixel line dashed as 10 on,
                // 2 off, 2 on, 2 off.
                if (view.getRubberBand().getRubberBand().isActive()) {
                    tg.save();
                    tg.setStroke(JavaFXFactory.getInstance().getBlack());
                    double[] dashPattern = new double[]{10, 2, 2, 2};
                    tg.setLineWidth(1);
                    tg.setLineDash(dashPattern);
                    Rectangle2D r = view.getRubberBand().getRubberBandScreen();
                    tg.stroke(new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
                    tg.restore();
                }

                if (view.isShowTiming()) {
                    // The elapsed time covers the background, renderers, tooltips and rubber band;
                    // the text is drawn on the raw context 5 pixels in from the left and bottom
                    // edges.
                    g.setFill(Color.RED);
                    g.fillText((System.currentTimeMillis() - current) + " milliseconds", 5, (int) getHeight() - 5);
                }
            }
        }

        /**
         * Reporting itself as resizable with a 1 by 1 preferred size lets the parent layout
         * stretch the canvas, and the canvas never pushes its parent to grow.
         */
        @Override
        public boolean isResizable() {
            return true;
        }

        @Override
        public double prefWidth(double height) {
            return 1;
        }

        @Override
        public double prefHeight(double width) {
            return 1;
        }
    }
}
