package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPCollapsibleHeader;

import javafx.scene.Node;

public class JavaFXCollapsibleHeader extends AbstractJavaFXComponent<Node> implements CPCollapsibleHeader<Node> {

    public JavaFXCollapsibleHeader(String text) {

    }

    @Override
    public Node getNativeComponent() {
        return null;
    }
}
