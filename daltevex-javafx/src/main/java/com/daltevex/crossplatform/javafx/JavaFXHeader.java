/*
 * Implements the cross-platform header type on the JavaFX component base, taking the header text
 * when it is built.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPHeader;

import javafx.scene.Node;

public class JavaFXHeader extends AbstractJavaFXComponent<Node> implements CPHeader<Node> {

    public JavaFXHeader(String text) {
    }

    @Override
    public Node getNativeComponent() {
        return null;
    }
}
