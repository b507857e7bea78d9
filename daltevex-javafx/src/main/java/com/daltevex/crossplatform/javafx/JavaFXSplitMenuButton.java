/*
 * Wraps a JavaFX SplitMenuButton: its main part runs a default command, and its drop-down lists
 * further commands, each menu item running its own.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.command.UICommand;
import com.daltevex.crossplatform.CPSplitMenuButton;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SplitMenuButton;

public class JavaFXSplitMenuButton extends AbstractJavaFXComponent<Node> implements CPSplitMenuButton<Node> {
    private final SplitMenuButton button = new SplitMenuButton();

    @Override
    public void setDefaultCommand(final UICommand command) {
        // The title is read once, so later title changes do not update the button; another call
        // replaces both text and handler.
        button.setText(command.titleProperty().getValue());
        button.setOnAction(new EventHandler<ActionEvent>() {
            public void handle(ActionEvent event) {
                command.execute();
            }
        });
    }

    @Override
    public void addCommand(final UICommand command) {
        MenuItem menuItem = new MenuItem(command.titleProperty().getValue());
        menuItem.setOnAction(new EventHandler<ActionEvent>() {
            public void handle(ActionEvent event) {
                command.execute();
            }
        });
        // Items are appended, so they appear in the order the commands were added.
        button.getItems().add(menuItem);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A disabled control takes no input, which covers both the main part and the drop-down.
        button.setDisable(!enabled);
    }

    @Override
    public Node getNativeComponent() {
        return button;
    }
}
