/*
 * Bridges one Swing component to the CPCanvas listener interfaces: the constructor makes the
 * component focusable, registers one MouseAdapter for mouse, motion and wheel events and a
 * KeyAdapter for keys, and each handler wraps the AWT event and calls every listener of the
 * matching list in registration order. The class offers only add methods; the five lists are
 * copy-on-write, so a listener added during dispatch does not disturb the iteration in progress
 * and is called from the next event on.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.helper.OSHelper;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Passes the AWT mouse, wheel and key events of a component on to the CPCanvas listeners. A popup
 * trigger, which comes on press or on release depending on the platform, is also told to the
 * context menu listeners. The component takes the keyboard focus when pressed, so it gets key
 * events.
 */
public class SwingCanvasHandler {

    /**
     * What the key listeners are told: that a key went down or up.
     */
    private static final CPCanvas.KeyEvent KEY_EVENT = new CPCanvas.KeyEvent() {
    };

    /**
     * Duplicates are kept, so a listener added twice is called twice per event.
     */
    private final List<CPCanvas.MouseListener> mouseListeners = new CopyOnWriteArrayList<>();
    private final List<CPCanvas.MouseMotionListener> mouseMotionListeners = new CopyOnWriteArrayList<>();
    private final List<CPCanvas.MouseWheelListener> mouseWheelListeners = new CopyOnWriteArrayList<>();
    private final List<CPCanvas.KeyListener> keyListeners = new CopyOnWriteArrayList<>();
    private final List<CPCanvas.ContextMenuListener> contextMenuListeners = new CopyOnWriteArrayList<>();

    public SwingCanvasHandler(final JComponent component) {
        // Without focusability, requestFocusInWindow on press cannot succeed and the key listeners
        // would never be called.
        component.setFocusable(true);
        // One adapter instance serves the three registrations below, since MouseAdapter implements
        // the mouse, motion and wheel listener interfaces.
        MouseAdapter mouseAdapter = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // One wrapper per AWT event is shared by all listeners, so stopPropagation from
                // any of them consumes the same underlying event.
                SwingMouseEvent event = new SwingMouseEvent(e);
                mouseListeners.forEach(l -> l.mouseClicked(event));
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // Focus is requested before listeners run, so key presses after a click reach this
                // component's key listeners.
                component.requestFocusInWindow();
                SwingMouseEvent event = new SwingMouseEvent(e);
                mouseListeners.forEach(l -> l.mousePressed(event));
                // Mouse listeners are told first, then the same wrapper goes to the context menu
                // listeners if it is a popup trigger.
                fireContextMenu(event);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                SwingMouseEvent event = new SwingMouseEvent(e);
                mouseListeners.forEach(l -> l.mouseReleased(event));
                fireContextMenu(event);
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                SwingMouseEvent event = new SwingMouseEvent(e);
                mouseListeners.forEach(l -> l.mouseEntered(event));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                SwingMouseEvent event = new SwingMouseEvent(e);
                mouseListeners.forEach(l -> l.mouseExited(event));
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                SwingMouseEvent event = new SwingMouseEvent(e);
                mouseMotionListeners.forEach(l -> l.mouseDragged(event));
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                SwingMouseEvent event = new SwingMouseEvent(e);
                mouseMotionListeners.forEach(l -> l.mouseMoved(event));
            }

            @Override
            public void mouseWheelMoved(final MouseWheelEvent e) {
                // AWT, like CPCanvas, counts a rotation up or away from the user as negative.
                CPCanvas.MouseWheelEvent event = new CPCanvas.MouseWheelEvent() {
                    @Override
                    public int getX() {
                        return e.getX();
                    }

                    @Override
                    public int getY() {
                        return e.getY();
                    }

                    @Override
                    public int getWheelRotation() {
                        return e.getWheelRotation();
                    }
                };
                // Each listener receives the same wrapper; x, y and rotation are read from the AWT
                // event when asked.
                mouseWheelListeners.forEach(l -> l.mouseWheelMoved(event));
            }
        };
        component.addMouseListener(mouseAdapter);
        component.addMouseMotionListener(mouseAdapter);
        component.addMouseWheelListener(mouseAdapter);

        component.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Every key listener gets the same shared KEY_EVENT with no key data, so listeners
                // learn only that some key went down.
                keyListeners.forEach(l -> l.keyPressed(KEY_EVENT));
            }

            @Override
            public void keyReleased(KeyEvent e) {
                keyListeners.forEach(l -> l.keyReleased(KEY_EVENT));
            }
        });
    }

    /**
     * Called after the mouse listeners on both press and release; forwards only events AWT marks
     * as popup triggers.
     */
    private void fireContextMenu(SwingMouseEvent event) {
        if (event.isPopupTrigger()) {
            contextMenuListeners.forEach(l -> l.contextMenuRequested(event));
        }
    }

    /**
     * Appends to the dispatch list; order of addition is order of notification.
     */
    public void addMouseListener(CPCanvas.MouseListener l) {
        mouseListeners.add(l);
    }

    public void addMouseMotionListener(CPCanvas.MouseMotionListener l) {
        mouseMotionListeners.add(l);
    }

    public void addMouseWheelListener(CPCanvas.MouseWheelListener l) {
        mouseWheelListeners.add(l);
    }

    public void addKeyListener(CPCanvas.KeyListener l) {
        keyListeners.add(l);
    }

    public void addContextMenuListener(CPCanvas.ContextMenuListener l) {
        contextMenuListeners.add(l);
    }

    /**
     * An AWT mouse event seen as a CPCanvas mouse event.
     */
    public static class SwingMouseEvent implements CPCanvas.MouseEvent {
        /**
         * Held, not copied: every getter reads the live AWT event, and stopPropagation consumes
         * it.
         */
        private final MouseEvent event;

        public SwingMouseEvent(MouseEvent event) {
            this.event = event;
        }

        @Override
        public int getX() {
            return event.getX();
        }

        @Override
        public int getY() {
            return event.getY();
        }

        @Override
        public boolean isMenuShortcutKeyDown() {
            // Either Control or Meta counts, as on the JavaFX side.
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
            // On macOS the Meta (Command) key extends a selection; on other systems Control does.
            return OSHelper.isMacOSX() ? event.isMetaDown() : event.isControlDown();
        }

        @Override
        public boolean isPopupTrigger() {
            return event.isPopupTrigger();
        }

        @Override
        public boolean isLeftMouseButton() {
            return SwingUtilities.isLeftMouseButton(event);
        }

        @Override
        public boolean isMiddleMouseButton() {
            return SwingUtilities.isMiddleMouseButton(event);
        }

        @Override
        public void stopPropagation() {
            // Consuming marks the AWT event so later Swing handling that checks isConsumed can
            // skip it.
            event.consume();
        }

        @Override
        public int getClickCount() {
            // AWT counts rapid clicks, e.g. 2 for the second click of a double click.
            return event.getClickCount();
        }
    }
}
