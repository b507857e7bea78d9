/*
 * Arranges components in a BorderPane: a center that takes the remaining space, and north and
 * south components placed in its top and bottom regions.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPVerticalFillMiddlePanel;

import javafx.scene.Node;
import javafx.scene.layout.BorderPane;

/**
 * Wrapper for {@link javafx.scene.layout.BorderPane}
 *
 */
public class JavaFXVerticalFillMiddlePanel extends AbstractJavaFXComponent<Node> implements CPVerticalFillMiddlePanel<Node> {
    private final BorderPane panel = new BorderPane();

    @Override
    public CPVerticalFillMiddlePanel<Node> setCenter(CPComponent<Node> component) {
        // Each setter replaces whatever node held that region. Returning this lets calls chain, as
        // in setNorth(a).setCenter(b).
        panel.setCenter(component.getNativeComponent());
        return this;
    }

    @Override
    public CPVerticalFillMiddlePanel<Node> setNorth(CPComponent<Node> component) {
        panel.setTop(component.getNativeComponent());
        return this;
    }

    @Override
    public CPVerticalFillMiddlePanel<Node> setSouth(CPComponent<Node> component) {
        panel.setBottom(component.getNativeComponent());
        return this;
    }

    @Override
    public Node getNativeComponent() {
        return panel;
    }
}
