/*
 * Stacks components top to bottom in a VBox and keeps a list of the wrappers in the same order as
 * the VBox's child nodes. The constructor and set both go through add, so the list and the
 * children stay in step.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPVerticalFlowPanel;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.layout.VBox;

/**
 * Wrapper for {@link VBox}.
 *
 */
public class JavaFXVerticalFlowPanel extends AbstractJavaFXComponent<Node> implements CPVerticalFlowPanel<Node> {
    private final VBox nativeComponent;
    protected List<CPComponent<? extends Node>> components = new ArrayList<CPComponent<? extends Node>>();

    public JavaFXVerticalFlowPanel(CPComponent<Node>... components) {
        this.nativeComponent = new VBox();
        // An explicit null array gives an empty panel.
        if (components != null) {
            for (CPComponent<Node> component : components) {
                add(component);
            }
        }
    }

    public void set(CPComponent<Node>... components) {
        // Both the list and the VBox children are emptied before re-adding, so earlier components
        // leave the screen.
        this.components.clear();
        this.nativeComponent.getChildren().clear();
        for (CPComponent<Node> component : components) {
            add(component);
        }
    }

    public void add(CPComponent<Node> component) {
        components.add(component);
        // Nodes are appended, so the order of add calls is the top-to-bottom order on screen.
        nativeComponent.getChildren().add(component.getNativeComponent());
    }

    @Override
    public void setVisible(boolean visible) {
        nativeComponent.setVisible(visible);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }

}
