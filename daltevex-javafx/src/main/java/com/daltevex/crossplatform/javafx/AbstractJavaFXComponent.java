/*
 * Base for JavaFX wrappers. Setting style classes replaces the node's whole style-class list,
 * including any the control started with, and the static helper does the same for any
 * JavaFX-backed component.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPComponent;

import javafx.scene.Node;

public abstract class AbstractJavaFXComponent<Component extends Node> implements CPComponent<Component> {

    @Override
    public void setStyleClass(String... styleClasses) {
        setStyleClass(this, styleClasses);
    }

    public static <Component extends Node> void setStyleClass(CPComponent<Component> component, String... styleClasses) {
        component.getNativeComponent().getStyleClass().setAll(styleClasses);
    }
}
