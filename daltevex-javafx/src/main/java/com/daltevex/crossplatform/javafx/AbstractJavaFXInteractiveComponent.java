/*
 * Adds mouse support to JavaFX wrappers by forwarding the node's click, press, release, enter,
 * exit, drag and move events to the cross-platform listeners, each wrapped in a
 * JavaFXCanvas.JavaFXMouseEvent. Listeners are stored in the node's single-handler event
 * properties, not kept in a list.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPInteractiveComponent;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

public abstract class AbstractJavaFXInteractiveComponent<Component extends Node> extends AbstractJavaFXComponent<Component> implements CPInteractiveComponent<Component> {

    @Override
    public void addMouseListener(final CPCanvas.MouseListener l) {
        // Each setOnMouse call replaces the node's previous handler, so a later addMouseListener
        // call takes over from the earlier listener; handlers added through addEventHandler are
        // unaffected.
        getNativeComponent().setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // A new wrapper is built for every event, and the listener sees the platform event
                // only through it.
                l.mouseClicked(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        getNativeComponent().setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mousePressed(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        getNativeComponent().setOnMouseReleased(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseReleased(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        getNativeComponent().setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseEntered(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        getNativeComponent().setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseExited(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
    }

    @Override
    public void addMouseMotionListener(final CPCanvas.MouseMotionListener l) {
        // Drag and move use their own handler properties, separate from clicks and presses, so a
        // motion listener and a mouse listener can both be set without overwriting each other.
        getNativeComponent().setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseDragged(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
        getNativeComponent().setOnMouseMoved(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                l.mouseMoved(new JavaFXCanvas.JavaFXMouseEvent(event));
            }
        });
    }

    @Override
    public void removeMouseListener(CPCanvas.MouseListener l) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void removeMouseMotionListener(CPCanvas.MouseMotionListener l) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
