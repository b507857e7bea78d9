/*
 * Wraps a JavaFX MenuButton created with no text or items and hands it out as the native node.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPMenuButton;

import javafx.scene.Node;
import javafx.scene.control.MenuButton;

public class JavaFXMenuButton extends AbstractJavaFXComponent<Node> implements CPMenuButton<Node> {
    private final MenuButton button = new MenuButton();

    @Override
    public Node getNativeComponent() {
        return button;
    }
}
