/*
 * Provides a JavaFX Pane whose children are placed by a cross-platform Layout: on every layout
 * pass the pane hands itself and its size to the layout, which can place children through
 * setBounds and read them through getBounds. Children may be given layers that decide which draws
 * on top.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.AbsoluteCPContainer;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPRectangle;
import com.daltevex.crossplatform.Layout;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Rectangle;

public class JavaFXAbsoluteContainer extends AbstractJavaFXInteractiveComponent<Node> implements AbsoluteCPContainer<Node, Rectangle> {

    private Pane nativeComponent;

    public JavaFXAbsoluteContainer(final Layout layout) {
        this.nativeComponent = new Pane() {
            @Override
            protected void layoutChildren() {
                // Not calling super skips Pane's default step of sizing children to their
                // preferred size, so only the layout sizes them; width and height are truncated,
                // so 300.7 becomes 300.
                layout.layout(JavaFXAbsoluteContainer.this, (int) getWidth(), (int) getHeight());
            }
        };
    }

    @Override
    public void addComponent(CPComponent<? extends Node> child) {
        // Without a layer the node keeps its current view order, 0 by default.
        nativeComponent.getChildren().add(child.getNativeComponent());
    }

    @Override
    public void addComponent(CPComponent<? extends Node> component, int layer) {
        // A lower view order is drawn above, so a higher layer lies on top whatever the order of
        // adding.
        component.getNativeComponent().setViewOrder(-layer);
        nativeComponent.getChildren().add(component.getNativeComponent());
    }

    @Override
    public void setBounds(CPComponent<? extends Node> child, CPRectangle<Rectangle> bounds) {
        // Moves, then resizes, both in the pane's coordinates taken from the native rectangle.
        child.getNativeComponent().relocate(bounds.getNativeRectangle().getX(), bounds.getNativeRectangle().getY());
        child.getNativeComponent().resize(bounds.getNativeRectangle().getWidth(), bounds.getNativeRectangle().getHeight());
    }

    @Override
    public CPRectangle<javafx.scene.shape.Rectangle> getBounds(CPComponent<Node> child) {
        // Parent bounds include transforms, and each value is truncated to int, so a min x of 10.9
        // reports as 10.
        Bounds bounds = child.getNativeComponent().getBoundsInParent();
        return new JavaFXRectangle((int) bounds.getMinX(), (int) bounds.getMinY(), (int) bounds.getWidth(), (int) bounds.getHeight());
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }

    public double getWidth() {
        return nativeComponent.getWidth();
    }

    public double getHeight() {
        return nativeComponent.getHeight();
    }
}
