/*
 * Lays out up to three children in a JavaFX BorderPane: the center slot, the right slot for east
 * and the left slot for west. Each setter replaces whatever sat in its slot and returns this, so
 * calls can be chained; the top and bottom slots stay empty.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFillMiddlePanel;

import javafx.scene.Node;
import javafx.scene.layout.BorderPane;

public class JavaFXFillMiddlePanel extends AbstractJavaFXComponent<Node> implements CPFillMiddlePanel<Node> {

    private final BorderPane panel = new BorderPane();

    public CPFillMiddlePanel<Node> setCenter(CPComponent<Node> component) {
        panel.setCenter(component.getNativeComponent());
        return this;
    }

    public CPFillMiddlePanel<Node> setEast(CPComponent<Node> component) {
        panel.setRight(component.getNativeComponent());
        return this;
    }

    public CPFillMiddlePanel<Node> setWest(CPComponent<Node> component) {
        panel.setLeft(component.getNativeComponent());
        return this;
    }

    @Override
    public Node getNativeComponent() {
        return panel;
    }
}
