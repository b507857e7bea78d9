/*
 * Places one component in the centre of a JavaFX BorderPane; set replaces the previous one, since
 * the centre region holds a single node.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPOverlayPanel;

import javafx.scene.Node;
import javafx.scene.layout.BorderPane;

public class JavaFXOverlayPanel<C extends Node> extends AbstractJavaFXComponent<Node> implements CPOverlayPanel<Node,C> {

    private final BorderPane panel;

    public JavaFXOverlayPanel() {
        this.panel = new BorderPane();
    }

    /**
     * Chains to the no-argument constructor so the pane exists before set uses it.
     */
    public JavaFXOverlayPanel(CPComponent<C> component) {
        this();
        set(component);
    }

    @Override
    public void set(CPComponent<C> component) {
        panel.setCenter(component.getNativeComponent());
    }

    @Override
    public Node getNativeComponent() {
        return panel;
    }
}
