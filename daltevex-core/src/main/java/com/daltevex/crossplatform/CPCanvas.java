package com.daltevex.crossplatform;

import com.daltevex.igraphics.GraphicsContextDrawing;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.pressure.Pressure;
import com.daltevex.palette.Palette;

/**
 * A drawing surface made of layers, each showing one drawing, composited in the order they were
 * added. It reports mouse, wheel, key, context menu and size events to its listeners.
 */
public interface CPCanvas<Component> extends CPComponent<Component> {

    /**
     * How a density or averaging layer shows its drawing.
     */
    enum Rendering {
        /**
         * Accumulated coverage mapped through a palette (density), or the average colour per
         * pixel (averaging).
         */
        Density,
        /**
         * Drawn once into a buffer and copied half transparent.
         */
        AlphaBlended,
        /**
         * Drawn once into a buffer and copied opaque.
         */
        Opaque,
        /**
         * Drawn directly on each paint, as for printing.
         */
        Print
    }

    /**
     * Supplies the palette a density layer maps its coverage through.
     */
    interface PaletteProvider<Color> {
        Palette<Color> getPalette();
    }

    /**
     * A mouse event in the coordinates of the component.
     */
    interface MouseEvent {
        int getX();

        int getY();

        boolean isMenuShortcutKeyDown();

        boolean isAltKeyDown();

        boolean isShiftKeyDown();

        /**
         * True when the platform's key for adding to a selection is down.
         */
        boolean isMultipleSelectionKey();

        boolean isPopupTrigger();

        boolean isLeftMouseButton();

        boolean isMiddleMouseButton();

        /**
         * Keeps the event from reaching further handlers.
         */
        void stopPropagation();

        int getClickCount();
    }

    /**
     * A wheel or scroll event; a negative rotation means up or away from the user.
     */
    interface MouseWheelEvent {
        int getX();

        int getY();

        int getWheelRotation();
    }

    /**
     * A key event.
     */
    interface KeyEvent {
    }

    interface MouseListener {
        void mouseClicked(MouseEvent e);

        void mousePressed(MouseEvent e);

        void mouseReleased(MouseEvent e);

        void mouseEntered(MouseEvent e);

        void mouseExited(MouseEvent e);
    }

    interface MouseMotionListener {
        void mouseDragged(MouseEvent e);

        void mouseMoved(MouseEvent e);
    }

    interface MouseWheelListener {
        void mouseWheelMoved(MouseWheelEvent e);
    }

    interface KeyListener {
        void keyPressed(KeyEvent e);

        void keyReleased(KeyEvent e);
    }

    /**
     * Told when the user asks for a context menu, with the mouse event that asked for it.
     */
    interface ContextMenuListener {
        void contextMenuRequested(MouseEvent e);
    }

    /**
     * Told when the size of the canvas changes.
     */
    interface SizeListener {
        void sizeChanged(int width, int height);
    }

    /**
     * A fresh drawing surface on the canvas.
     */
    IGraphics getIGraphics();

    /**
     * Adds a layer that draws straight on the native graphics context.
     */
    void addLayer(GraphicsContextDrawing drawing);

    /**
     * Adds a layer that draws the drawing on every render.
     */
    void addLayer(IDrawing iDrawing);

    /**
     * Adds a layer that draws the drawing once into an image at the canvas size and copies it.
     */
    void addBufferedLayer(IDrawing iDrawing);

    /**
     * Adds a layer that maps the coverage of the drawing, scaled by the pressure, through the
     * palette of the provider.
     */
    void addDensityLayer(Rendering rendering, IDrawing iDrawing, Pressure pressure, PaletteProvider paletteProvider);

    /**
     * Adds a layer that shows per pixel the average of the colours drawn there.
     */
    void addAveragingLayer(Rendering rendering, IDrawing iDrawing);

    void removeAllLayers();

    /**
     * Prepares all layers again, then renders.
     */
    void refresh();

    /**
     * Renders the prepared layers again.
     */
    void repaint();

    double getWidth();

    double getHeight();

    void addSizeListener(SizeListener l);

    /**
     * Whether the prepare and render times are drawn over the layers.
     */
    boolean isShowTiming();

    void setShowTiming(boolean showTiming);

    void addMouseListener(MouseListener l);

    void addMouseMotionListener(MouseMotionListener l);

    void addMouseWheelListener(MouseWheelListener l);

    void addKeyListener(KeyListener l);

    void addContextMenuListener(ContextMenuListener l);
}
