/*
 * Wraps a plain JavaFX button whose click runs a command, and maps the enabled flag onto the
 * button's disable property.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.command.Command;
import com.daltevex.crossplatform.CPButton;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;

public class JavaFXButton extends AbstractJavaFXComponent<Node> implements CPButton<Node> {

    private final Button button;

    public JavaFXButton(String text) {
        button = new Button(text);
    }

    @Override
    public void setCommand(final Command command) {
        // setOnAction holds a single handler, so each call replaces the previous command.
        button.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                command.execute();
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Inverted because JavaFX stores a disabled flag, not an enabled one.
        button.setDisable(!enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        // Hidden and out of layout alike, so a hidden button leaves no gap.
        button.setVisible(visible);
        button.setManaged(visible);
    }

    @Override
    public Node getNativeComponent() {
        return button;
    }
}
