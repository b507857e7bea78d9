/*
 * Paints a stack of layers onto a transparent JPanel, in the order they were added. Each add
 * method builds a SwingLayer for the chosen rendering, appends it to layers and registers a
 * listener on its drawing. Buffered kinds react to a change by marking the layer dirty for a
 * deferred prepare, while the direct layer from addLayer only asks for a repaint. The inner
 * CanvasComponent collects dirty layers, lets a timer run prepare, which sizes them to the panel,
 * then repaints, and paint renders every layer. Input listeners are handed on to a
 * SwingCanvasHandler built around the panel.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.common.collection.PluggableCollectionFactory;
import com.daltevex.crossplatform.AbstractCanvas;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.layer.AveragingSwingLayer;
import com.daltevex.crossplatform.swing.layer.BufferedSwingLayer;
import com.daltevex.crossplatform.swing.layer.DensitySwingLayer;
import com.daltevex.crossplatform.swing.layer.DirectSwingLayer;
import com.daltevex.crossplatform.swing.layer.SwingLayer;
import com.daltevex.igraphics.GraphicsContextDrawing;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IDrawingListener;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.pressure.Pressure;
import com.daltevex.igraphics.swing.SwingIGraphics;
import com.daltevex.igraphics.swing.SwingITiming;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SwingCanvas extends AbstractCanvas<JComponent> {
    
    /**
     * List order is paint order: paint renders from the first layer to the last, so later layers
     * draw over earlier ones.
     */
    private final List<SwingLayer> layers = PluggableCollectionFactory.getInstance().copyOnWriteArrayList();

    /**
     * Keyed by listener, so a drawing registered twice keeps both of its listeners, and
     * removeAllLayers detaches each one.
     */
    private final Map<IDrawingListener,IDrawing> drawings = PluggableCollectionFactory.getInstance().concurrentHashMap();


    /**
     * The panel handed out by getNativeComponent; it owns the dirty set and the prepare timer.
     */
    private final CanvasComponent canvas;

    private final SwingCanvasHandler handler;

    /**
     * Measured around prepare and paint, and drawn over the canvas only when isShowTiming is true.
     */
    private SwingITiming prepareTiming = new SwingITiming("Prepare");
    private SwingITiming renderTiming = new SwingITiming("Render");

    protected SwingCanvas() {
        canvas = new CanvasComponent();
        handler = new SwingCanvasHandler(canvas);

        updateColorTheme();
    }

    @Override
    public IGraphics getIGraphics() {
        // Wraps a fresh graphics object on each call; Component.getGraphics returns null while the
        // panel is not displayable.
        return new SwingIGraphics((Graphics2D) canvas.getGraphics());
    }

    @Override
    public void setStyleClass(String... styleClasses) {
        AbstractSwingComponent.setStyleClass(this, styleClasses);
    }

    public void updateColorTheme() {
    }

    public void addLayer(GraphicsContextDrawing drawing) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addDensityLayer(CPCanvas.Rendering rendering, IDrawing iDrawing, Pressure pressure, CPCanvas.PaletteProvider paletteProvider) {
	    SwingLayer layer;
	    switch (rendering) {
		    case Density:
			    layer = new DensitySwingLayer(iDrawing, 0, 0, true, pressure, paletteProvider);
			    layers.add(layer);
			    break;
		    case AlphaBlended:
			    // With SRC_OVER and alpha 0.5, an opaque layer pixel is mixed half and half with
			    // what lies below: a white pixel over black paints mid grey.
			    float alpha = 0.5f;
			    layer = new BufferedSwingLayer(iDrawing, true, paletteProvider.getPalette().getColor(1), AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
			    layers.add(layer);
			    break;
		    case Opaque:
			    layer = new BufferedSwingLayer(iDrawing, true, paletteProvider.getPalette().getColor(1), null);
			    layers.add(layer);
			    break;
		    case Print:
			    layer = new DirectSwingLayer(iDrawing, paletteProvider.getPalette().getColor(1));
			    layers.add(layer);
			    break;
		    default:
			    throw new IllegalArgumentException();
	    }

	    // layer is assigned exactly once on every branch that does not throw, so the anonymous
	    // listener can capture it. The direct prepare after registration readies the layer without
	    // waiting for a first change.
	    registerDrawing(iDrawing, new IDrawingListener() {
		    @Override
		    public void iDrawingChanged() {
			    canvas.schedulePrepare(layer);
		    }
	    });
	    canvas.schedulePrepare(layer);
    }

    @Override
    public void addAveragingLayer(CPCanvas.Rendering rendering, IDrawing iDrawing) {
	    SwingLayer layer;
	    switch (rendering) {
		    case Density:
			    layer = new AveragingSwingLayer(iDrawing, true);
			    layers.add(layer);
			    break;
		    case AlphaBlended:
			    layer = new BufferedSwingLayer(iDrawing, true);
			    layers.add(layer);
			    break;
		    case Opaque:
			    layer = new BufferedSwingLayer(iDrawing, true);
			    layers.add(layer);
			    break;
		    case Print:
			    layer = new DirectSwingLayer(iDrawing);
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
        DirectSwingLayer layer = new DirectSwingLayer(iDrawing);
        layers.add(layer);

        registerDrawing(iDrawing, new IDrawingListener() {
            @Override
            public void iDrawingChanged() {
                canvas.scheduleRender();
            }
        });
        canvas.scheduleRender();
    }

    @Override
    public void addBufferedLayer(IDrawing iDrawing) {
        BufferedSwingLayer layer = new BufferedSwingLayer(iDrawing, true);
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
     * Each add method passes a new listener, so keys never collide, even when one drawing is
     * registered several times.
     */
    private void registerDrawing(IDrawing drawing, IDrawingListener listener) {
        drawings.put(listener, drawing);
        drawing.addIDrawingListener(listener);
    }

    @Override
    public void removeAllLayers() {
        layers.clear();
        for (Map.Entry<IDrawingListener,IDrawing> entry : drawings.entrySet()) {
            entry.getValue().removeIDrawingListener(entry.getKey());
        }
        drawings.clear();
    }

    @Override
    public double getWidth() {
        return canvas.getWidth();
    }

    @Override
    public double getHeight() {
        return canvas.getHeight();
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
    public JComponent getNativeComponent() {
        return canvas;
    }

    private class CanvasComponent extends JPanel {

        private final Set<SwingLayer> dirtyLayers = new HashSet<SwingLayer>();
        /**
         * Its listener runs prepare, so each restart in schedulePrepare leads to a prepare round.
         */
        protected final CPTimer timer = SwingFactory.getInstance().createTimer("Canvas$Prepare", 50, true, new CPTimerListener() {
            @Override
            public void timerTriggered() {
                prepare();
            }
        });

        private CanvasComponent() {
            // The panel paints no background of its own, so whatever lies beneath shows through
            // where the layers leave pixels transparent.
            setOpaque(false);
            addComponentListener(new ComponentListener() {
                @Override
                public void componentResized(ComponentEvent e) {
                    // Layers are prepared for a given width and height, so a resize reports the
                    // new size and marks all layers dirty.
                    notifySizeChanged(getWidth(), getHeight());
                    schedulePrepare();
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                }

                @Override
                public void componentShown(ComponentEvent e) {
                }

                @Override
                public void componentHidden(ComponentEvent e) {
                }
            });
            addHierarchyListener(new HierarchyListener() {
                @Override
                public void hierarchyChanged(HierarchyEvent e) {
                    // Needed because schedulePrepare restarts the timer only while the panel is
                    // showing: layers marked while hidden wait here until the panel is shown.
                    if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                        notifySizeChanged(getWidth(), getHeight());
                        schedulePrepare();
                    }
                }
            });
            updateUI();
        }

        @Override
        public void updateUI() {
            // Clearing the background first lets the look and feel install its default colour,
            // since Swing replaces only a null or UIResource background.
            setBackground(null);
            super.updateUI();
            updateColorTheme();
        }

        private void schedulePrepare(SwingLayer layer) {
            // The set is touched only under its own lock in all three places, and a layer
            // scheduled twice before prepare runs is prepared once.
            synchronized (dirtyLayers) {
                dirtyLayers.add(layer);
            }
            if (isShowing()) {
                timer.restart();
            }
        }

        private void schedulePrepare() {
            // Takes the lock once per layer; iterating layers itself needs no lock here.
            for (SwingLayer layer : layers) {
                synchronized (dirtyLayers) {
                    dirtyLayers.add(layer);
                }
            }
            if (isShowing()) {
                timer.restart();
            }
        }

        private void prepare() {
            // The size is read once, so every dirty layer in this round is prepared at the same
            // width and height.
            prepareTiming.start();

            int width = getWidth();
            int height = getHeight();

            List<SwingLayer> dirtyLayers;
            // Copy and clear under the lock, then prepare outside it. If a drawing changes while
            // layer A is being prepared, A re-enters the set and is prepared again in the next
            // round rather than being lost.
            synchronized (this.dirtyLayers) {
                dirtyLayers = new ArrayList<SwingLayer>(this.dirtyLayers);
                this.dirtyLayers.clear();
            }
            
            for (SwingLayer layer : dirtyLayers) {
                layer.prepare(width, height);
            }

            prepareTiming.end();

            scheduleRender();
        }

        public void scheduleRender() {
            // JComponent.repaint only queues a paint, and several queued requests can be merged
            // into one.
            repaint();
        }

        @Override
        public void paint(Graphics g) {
            renderTiming.start();
            // No timer run precedes a print pass, so dirty layers are prepared right here before
            // rendering.
            if (isPaintingForPrint()) {
                prepare();
            }

            Graphics2D g2 = (Graphics2D) g;
            // Layers that draw text get the panel's current font.
            g2.setFont(getFont());

            for (SwingLayer layer : layers) {
                layer.render(g2);
            }

            double width = getWidth();
            double height = getHeight();
            renderTiming.end();

            // Drawn after all layers, so the timing overlays sit on top.
            if (isShowTiming()) {
                prepareTiming.draw(g2, new Dimension((int) width, (int) height), 32);
                renderTiming.draw(g2, new Dimension((int) width, (int) height), 16);
            }
        }
    }

    @Override
    public void addMouseListener(CPCanvas.MouseListener l) {
	    handler.addMouseListener(l);
    }

    @Override
    public void addMouseMotionListener(CPCanvas.MouseMotionListener l) {
	    handler.addMouseMotionListener(l);
    }

    @Override
    public void addMouseWheelListener(CPCanvas.MouseWheelListener l) {
	    handler.addMouseWheelListener(l);
    }

    @Override
    public void addKeyListener(CPCanvas.KeyListener l) {
	    handler.addKeyListener(l);
    }

    @Override
    public void addContextMenuListener(CPCanvas.ContextMenuListener l) {
	    handler.addContextMenuListener(l);
    }

}
