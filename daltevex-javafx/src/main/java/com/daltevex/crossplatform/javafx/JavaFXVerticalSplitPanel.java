/*
 * Wraps a JavaFX SplitPane with vertical orientation, so its items stack top to bottom with a
 * draggable divider between them.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPSplitPanel;

import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.SplitPane;

/**
 * Wrapper for {@link javafx.scene.control.SplitPane}
 *
 */
public class JavaFXVerticalSplitPanel extends AbstractJavaFXComponent<Node> implements CPSplitPanel<Node> {
    private final SplitPane splitPane;

    public JavaFXVerticalSplitPanel() {
        splitPane = new SplitPane();
        splitPane.setOrientation(Orientation.VERTICAL);
    }

    @Override
    public void setFirstWidget(CPComponent<Node> component) {
        // Both setters append to the items list. The top-to-bottom order is therefore the call
        // order, and every call adds one more pane.
        splitPane.getItems().add(component.getNativeComponent());
    }

    @Override
    public void setLastWidget(CPComponent<Node> component) {
        splitPane.getItems().add(component.getNativeComponent());
    }

    @Override
    public SplitPane getNativeComponent() {
        return splitPane;
    }
}
