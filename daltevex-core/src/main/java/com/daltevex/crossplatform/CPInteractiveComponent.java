package com.daltevex.crossplatform;

/**
 * A component that reports mouse events to the canvas mouse listeners.
 */
public interface CPInteractiveComponent<Component> extends CPComponent<Component> {

    void addMouseListener(CPCanvas.MouseListener l);

    void addMouseMotionListener(CPCanvas.MouseMotionListener l);

    void removeMouseListener(CPCanvas.MouseListener l);

    void removeMouseMotionListener(CPCanvas.MouseMotionListener l);
}
