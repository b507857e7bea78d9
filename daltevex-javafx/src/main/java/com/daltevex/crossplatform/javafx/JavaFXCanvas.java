/*
 * Draws a stack of layers onto one resizable JavaFX canvas placed in a StackPane, and adapts
 * JavaFX mouse and scroll input to the cross-platform listener interfaces. The canvas size follows
 * the pane size. Each add method builds a layer, appends it to the shared layers list and
 * subscribes to its drawing. A drawing change then either re-prepares just that layer or only
 * repaints. Work runs in two timer-driven steps: prepare calls layer.prepare with the canvas size
 * for every layer marked dirty and then schedules render, which clears the canvas and has each
 * layer paint in list order on the FX application thread. Size changes report the new size and
 * mark all layers dirty.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.AbstractCanvas;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.javafx.layer.AveragingJavaFXLayer;
import com.daltevex.crossplatform.javafx.layer.BufferedJavaFXLayer;
import com.daltevex.crossplatform.javafx.layer.DensityJavaFXLayer;
import com.daltevex.crossplatform.javafx.layer.DirectJavaFXLayer;
import com.daltevex.crossplatform.javafx.layer.GraphicsContextJavaFXLayer;
import com.daltevex.crossplatform.javafx.layer.JavaFXLayer;
import com.daltevex.helper.OSHelper;
import com.daltevex.igraphics.GraphicsContextDrawing;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IDrawingListener;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.javafx.JavaFXIGraphics;
import com.daltevex.igraphics.javafx.JavaFXTiming;
import com.daltevex.igraphics.javafx.ResizableCanvas;
import com.daltevex.igraphics.pressure.Pressure;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseButton;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.StackPane;

/**
 * Layers paint in the order they were added, so later layers draw over earlier ones.
 */
public class JavaFXCanvas extends AbstractCanvas<Node> {

    /**
     * Copy-on-write, so render and schedulePrepare can loop over it while another thread adds
     * layers or clears it; each loop sees a snapshot and gets no ConcurrentModificationException.
     */
    private final List<JavaFXLayer> layers = new CopyOnWriteArrayList<>();
    /**
     * Keeps each listener with its drawing so removeAllLayers can detach it. A drawing registered
     * twice has both of its listeners here.
     */
    private final Map<IDrawingListener, IDrawing> drawings = new ConcurrentHashMap<>();

    /**
     * Parent pane whose width and height the canvas is bound to; it is what getNativeComponent
     * hands out for placing in a scene.
     */
    private final StackPane nativeComponent;
    private final CanvasComponent canvas;

    /**
     * Measure the prepare and render passes; they are drawn over the picture only when
     * isShowTiming() is true.
     */
    private JavaFXTiming prepareTiming;
    private JavaFXTiming renderTiming;

    /**
     * Fires on any change of canvas width or height. It reports the size truncated to ints, e.g.
     * 640.7 by 480.2 becomes 640 by 480, and marks every layer for re-preparation at the new size.
     */
    final InvalidationListener listener = new InvalidationListener() {
        @Override
        public void invalidated(Observable observable) {
            notifySizeChanged((int) getWidth(), (int) getHeight());
            canvas.schedulePrepare();
        }
    };

    public JavaFXCanvas() {
        nativeComponent = new StackPane();
        canvas = new CanvasComponent();

        prepareTiming = new JavaFXTiming("Prepare");
        renderTiming = new JavaFXTiming("Render");

        // The listener is attached before the binding, so the size the binding takes over from the
        // pane already triggers it.
        canvas.widthProperty().addListener(listener);
        canvas.heightProperty().addListener(listener);
        nativeComponent.getChildren().add(canvas);
        canvas.widthProperty().bind(nativeComponent.widthProperty());
        canvas.heightProperty().bind(nativeComponent.heightProperty());

        // Queues a first prepare even if the size never changes; with no layers yet it only leads
        // to a render that clears the canvas.
        canvas.schedulePrepare();
    }

    @Override
    public IGraphics getIGraphics() {
        // Returns a new wrapper on each call around the canvas's own GraphicsContext, so anything
        // drawn through it goes straight onto the canvas and is wiped by the next render's
        // clearRect.
        return new JavaFXIGraphics(canvas.getGraphicsContext2D());
    }

    @Override
    public void setStyleClass(String... styleClasses) {
        AbstractJavaFXComponent.setStyleClass(this, styleClasses);
    }

    @Override
    public void addLayer(GraphicsContextDrawing drawing) {
        GraphicsContextJavaFXLayer layer = new GraphicsContextJavaFXLayer(drawing);
        layers.add(layer);

        // Changes of this drawing only schedule a render; the layer itself is prepared by the
        // schedulePrepare below and later by size changes or refresh.
        final IDrawingListener listener = new IDrawingListener() {
            @Override
            public void iDrawingChanged() {
                canvas.scheduleRender();
            }
        };
        drawing.addIDrawingListener(listener);

        canvas.schedulePrepare();
    }

    @Override
    public void addDensityLayer(Rendering rendering, final IDrawing iDrawing, Pressure pressure, PaletteProvider paletteProvider) {
        final JavaFXLayer layer;
        switch (rendering) {
            case Density:
                layer = new DensityJavaFXLayer(iDrawing, 0, 0, true, pressure, paletteProvider);
                layers.add(layer);
                break;
            case AlphaBlended:
                Double alpha = 0.5;
                layer = new BufferedJavaFXLayer(iDrawing, true, paletteProvider.getPalette().getColor(1.0), alpha);
                layers.add(layer);
                break;
            case Opaque:
                layer = new BufferedJavaFXLayer(iDrawing, true, paletteProvider.getPalette().getColor(1.0), null);
                layers.add(layer);
                break;
            default:
                throw new IllegalArgumentException();
        }

        // A drawing change re-prepares only this layer rather than all of them; prepare then
        // schedules the render.
        registerDrawing(iDrawing, new IDrawingListener() {
            @Override
            public void iDrawingChanged() {
                canvas.schedulePrepare(layer);
            }
        });

        canvas.schedulePrepare(layer);
    }

    @Override
    public void addAveragingLayer(Rendering rendering, final IDrawing iDrawing) {
        final JavaFXLayer layer;
        switch (rendering) {
            case Density:
                layer = new AveragingJavaFXLayer(iDrawing, true);
                layers.add(layer);
                break;
            case AlphaBlended:
                layer = new BufferedJavaFXLayer(iDrawing, true);
                layers.add(layer);
                break;
            case Opaque:
                layer = new BufferedJavaFXLayer(iDrawing, true);
                layers.add(layer);
                break;
            default:
                throw new IllegalArgumentException();
        }

        registerDrawing(iDrawing, new IDrawingListener() {
            @Override
            public void iDrawingChanged() {
                canvas.schedulePrepare(layer);
            }
        });

        canvas.schedulePrepare(layer);
    }

    @Override
    public void addLayer(IDrawing iDrawing) {
        DirectJavaFXLayer layer = new DirectJavaFXLayer(iDrawing);
        layers.add(layer);

        registerDrawing(iDrawing, new IDrawingListener() {
            @Override
            public void iDrawingChanged() {
                canvas.scheduleRender();
            }
        });

        canvas.schedulePrepare();
    }

    /**
     * A buffered layer is re-prepared on each drawing change, and at first only this layer is
     * marked, not the others.
     */
    public void addBufferedLayer(IDrawing iDrawing) {
        BufferedJavaFXLayer layer = new BufferedJavaFXLayer(iDrawing, true);
        layers.add(layer);

        registerDrawing(iDrawing, new IDrawingListener() {
            @Override
            public void iDrawingChanged() {
                canvas.schedulePrepare(layer);
            }
        });

        canvas.schedulePrepare(layer);
    }

    /**
     * Keyed by the listener instance so removeAllLayers can hand that exact object back to
     * removeIDrawingListener.
     */
    private void registerDrawing(final IDrawing iDrawing, IDrawingListener listener) {
        drawings.put(listener, iDrawing);
        iDrawing.addIDrawingListener(listener);
    }

    @Override
    public void removeAllLayers() {
        layers.clear();
        for (Map.Entry<IDrawingListener, IDrawing> entry : drawings.entrySet()) {
            entry.getValue().removeIDrawingListener(entry.getKey());
        }
        drawings.clear();
    }

    @Override
    public void refresh() {
        canvas.schedulePrepare();
    }

    @Override
    public void repaint() {
        canvas.scheduleRender();
    }

    @Override
    public double getWidth() {
        // Follows the pane width through the constructor's binding.
        return canvas.getWidth();
    }

    @Override
    public double getHeight() {
        return canvas.getHeight();
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }

    /**
     * Holds the layers waiting for prepare and the two timers. schedulePrepare marks layers and
     * restarts the prepare timer, whose firing runs prepare, which in turn restarts the render
     * timer.
     */
    private class CanvasComponent extends ResizableCanvas {
        /**
         * Guarded by its own monitor because marks arrive from drawing listeners and the size
         * listener while prepare drains it in the timer callback. As a set, a layer marked several
         * times before the timer fires is prepared once.
         */
        private final Set<JavaFXLayer> dirtyLayers = new HashSet<>();

        private void schedulePrepare(JavaFXLayer layer) {
            synchronized (dirtyLayers) {
                dirtyLayers.add(layer);
            }
            // The restart happens outside the lock; each call restarts the timer, so one prepare
            // after a burst of calls covers every layer marked so far.
            prepareTimer.restart();
        }

        private void schedulePrepare() {
            synchronized (dirtyLayers) {
                // Marks only the layers present now; a layer added later needs its own mark.
                for (JavaFXLayer layer : layers) {
                    dirtyLayers.add(layer);
                }
            }
            prepareTimer.restart();
        }

        private void prepare() {
            prepareTiming.start();
            final double width = getWidth();
            final double height = getHeight();
            // Copies and clears the set under the lock, then prepares outside it, so marks made
            // while layers prepare are kept for the next run and do not wait on the lock.
            final List<JavaFXLayer> dirtyLayers;
            synchronized (this.dirtyLayers) {
                dirtyLayers = new ArrayList<>(this.dirtyLayers);
                this.dirtyLayers.clear();
            }
            for (JavaFXLayer layer : dirtyLayers) {
                // Sizes are truncated to whole pixels, e.g. 799.5 becomes 799.
                layer.prepare((int) width, (int) height);
            }
            prepareTiming.end();
            // A render follows every prepare, even one with no dirty layers.
            scheduleRender();
        }

        private void render() {
            renderTiming.start();
            // Clears the whole canvas, then paints each layer in list order. save and restore
            // around each call keep one layer's transform, clip or paint settings from reaching
            // the next.
            GraphicsContext graphicsContext2D = getGraphicsContext2D();
            graphicsContext2D.clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
            for (JavaFXLayer layer : layers) {
                graphicsContext2D.save();
                layer.render(graphicsContext2D);
                graphicsContext2D.restore();
            }
            double width = getWidth();
            double height = getHeight();
            // Timing stops before the overlay is drawn, so the overlay's own cost is left out of
            // the render figure.
            renderTiming.end();

            if (isShowTiming()) {
                prepareTiming.draw(graphicsContext2D, new Dimension((int) width, (int) height), 32);
                renderTiming.draw(graphicsContext2D, new Dimension((int) width, (int) height), 16);
            }
        }

        /**
         * Runs prepare in the timer callback, which need not be on the FX application thread; the
         * render timer below moves painting onto that thread.
         */
        protected final CPTimer prepareTimer = JavaFXFactory.getInstance().createTimer("CanvasPrepareTimer", 50, true, new CPTimerListener() {
            @Override
            public void timerTriggered() {
                prepare();
            }
        });

        /**
         * Also used by the outer class to repaint without preparing.
         */
        public void scheduleRender() {
            renderTimer.restart();
        }

        protected final CPTimer renderTimer = JavaFXFactory.getInstance().createTimer("CanvasRenderTimer", 17, false, new CPTimerListener() {
            @Override
            public void timerTriggered() {
                // GraphicsContext drawing belongs on the FX application thread, so a callback from
                // any other thread is passed to Platform.runLater. A hidden canvas skips the
                // render and nothing is kept for later; a further repaint or prepare is needed
                // once it shows.
                if (Platform.isFxApplicationThread()) {
                    if (canvas.isVisible()) {
                        render();
                    }
                } else {
                    Platform.runLater(() -> {
                        if (canvas.isVisible()) {
                            render();
                        }
                    });
                }
            }
        });
    }

    /**
     * Each setOnX call replaces the canvas's previous handler, so only the listener from the
     * latest call gets events. Every JavaFX event is wrapped in a new JavaFXMouseEvent.
     */
    public void addMouseListener(final MouseListener l) {
        canvas.setOnMouseClicked(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(javafx.scene.input.MouseEvent event) {
                l.mouseClicked(new JavaFXMouseEvent(event));
            }
        });

        canvas.setOnMousePressed(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(javafx.scene.input.MouseEvent event) {
                l.mousePressed(new JavaFXMouseEvent(event));
            }
        });

        canvas.setOnMouseReleased(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(javafx.scene.input.MouseEvent event) {
                l.mouseReleased(new JavaFXMouseEvent(event));
            }
        });

        canvas.setOnMouseEntered(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(javafx.scene.input.MouseEvent event) {
                l.mouseEntered(new JavaFXMouseEvent(event));
            }
        });

        canvas.setOnMouseExited(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(javafx.scene.input.MouseEvent event) {
                l.mouseExited(new JavaFXMouseEvent(event));
            }
        });
    }

    @Override
    public void addMouseMotionListener(final MouseMotionListener l) {
        // Same replacement rule as addMouseListener: a later call drops the earlier listener's
        // drag and move handlers.
        canvas.setOnMouseDragged(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(final javafx.scene.input.MouseEvent event) {
                l.mouseDragged(new JavaFXMouseEvent(event));
            }
        });

        canvas.setOnMouseMoved(new EventHandler<javafx.scene.input.MouseEvent>() {
            @Override
            public void handle(final javafx.scene.input.MouseEvent event) {
                l.mouseMoved(new JavaFXMouseEvent(event));
            }
        });
    }

    @Override
    public void addMouseWheelListener(final MouseWheelListener l) {
        // Wraps each ScrollEvent in an anonymous MouseWheelEvent that reads the event's fields on
        // each call, with coordinates truncated to ints.
        canvas.setOnScroll(new EventHandler<ScrollEvent>() {
            @Override
            public void handle(final ScrollEvent event) {
                l.mouseWheelMoved(new MouseWheelEvent() {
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
                        // Negates the truncated vertical delta, e.g. deltaY 40.0 gives -40, while
                        // 0.6 gives 0, so deltas below one unit report no rotation.
                        return -(int) event.getDeltaY();
                    }
                });
            }
        });
    }


    @Override
    public void addKeyListener(final KeyListener l) {
    }

    @Override
    public void addContextMenuListener(final ContextMenuListener l) {
    }

    /**
     * Adapts a JavaFX MouseEvent to the cross-platform MouseEvent by reading the wrapped event on
     * each call.
     */
    public static class JavaFXMouseEvent implements MouseEvent {
        private final javafx.scene.input.MouseEvent event;

        public JavaFXMouseEvent(javafx.scene.input.MouseEvent event) {
            this.event = event;
        }

        @Override
        public int getX() {
            return (int) event.getX();
        }

        @Override
        public int getY() {
            return (int) event.getY();
        }

        @Override
        public boolean isMenuShortcutKeyDown() {
            // Accepts Ctrl or Meta on every platform, unlike isMultipleSelectionKey, which picks
            // one by operating system.
            return event.isControlDown() || event.isMetaDown();
        }

        @Override
        public boolean isAltKeyDown() {
            return event.isAltDown();
        }

        @Override
        public boolean isShiftKeyDown() {
            return event.isShiftDown();
        }

        @Override
        public boolean isMultipleSelectionKey() {
            // Meta, the Command key, on macOS; Ctrl everywhere else.
            if (OSHelper.isMacOSX()) {
                return event.isMetaDown();
            }
            return event.isControlDown();
        }

        @Override
        public boolean isPopupTrigger() {
            return event.isPopupTrigger();
        }

        @Override
        public boolean isLeftMouseButton() {
            // For events with no button, such as plain moves, getButton returns NONE, so this
            // check and the middle-button one are both false.
            return event.getButton().equals(MouseButton.PRIMARY);
        }

        @Override
        public boolean isMiddleMouseButton() {
            return event.getButton().equals(MouseButton.MIDDLE);
        }

        @Override
        public void stopPropagation() {
            // Consuming stops the event from travelling further along the JavaFX dispatch chain.
            event.consume();
        }

        @Override
        public int getClickCount() {
            return event.getClickCount();
        }

        @Override
        public String toString() {
            return "JavaFXMouseEvent{" +
                    "event=" + event +
                    '}';
        }
    }
}
