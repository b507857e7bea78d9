/*
 * Wraps a JavaFX BorderPane so that header, content and footer components fill its top, centre and
 * bottom regions, and hands out that pane as the native node.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPHeaderPanel;

import javafx.scene.Node;
import javafx.scene.layout.BorderPane;

public class JavaFXHeaderPanel extends AbstractJavaFXComponent<Node> implements CPHeaderPanel<Node> {

    private final BorderPane panel;

    public JavaFXHeaderPanel() {
        panel = new BorderPane();
    }

    public void setHeader(CPComponent<? extends Node> header) {
        // Each setter replaces whatever node held that region before, so calling it twice keeps
        // only the last component.
        panel.setTop(header.getNativeComponent());
    }

    public void setContent(CPComponent<? extends Node> content) {
        panel.setCenter(content.getNativeComponent());
    }

    public void setFooter(CPComponent<? extends Node> footer) {
        panel.setBottom(footer.getNativeComponent());
    }

    @Override
    public void setVisible(boolean b) {
        panel.setVisible(b);
    }

    @Override
    public Node getNativeComponent() {
        return panel;
    }
}
