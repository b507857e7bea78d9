/*
 * Lines up components left to right in a JavaFX HBox, keeping a parallel list of the wrapping
 * components whose order matches the HBox children because add appends to both.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPHorizontalFlowPanel;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.layout.HBox;

public class JavaFXHorizontalFlowPanel extends AbstractJavaFXComponent<Node> implements CPHorizontalFlowPanel<Node> {

    private final HBox nativeComponent;
    protected List<CPComponent<? extends Node>> components = new ArrayList<>();


    /**
     * The null check covers only the array itself, as when null is passed explicitly; then the
     * panel starts empty.
     */
    public JavaFXHorizontalFlowPanel(CPComponent<Node>... components) {
        nativeComponent = new HBox();
        if (components != null) {
            for (CPComponent<Node> component : components) {
                add(component);
            }
        }
    }

    @Override
    public void set(CPComponent<Node>... components) {
        // Clears the list and the HBox children together so the two stay in step before the new
        // components are appended in order.
        this.components.clear();
        nativeComponent.getChildren().clear();
        for (CPComponent<Node> component : components) {
            add(component);
        }
    }

    @Override
    public void add(CPComponent<Node> component) {
        components.add(component);
        nativeComponent.getChildren().add(component.getNativeComponent());
    }

    @Override
    public void setVisible(boolean b) {
        nativeComponent.setVisible(b);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
