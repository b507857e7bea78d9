/*
 * Builds a JavaFX context menu from commands, one menu item per add call, and shows it next to a
 * node at the given screen coordinates.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.command.UICommand;
import com.daltevex.crossplatform.CPPopupMenu;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;

public class JavaFXPopupMenu implements CPPopupMenu<Node> {
    final ContextMenu contextMenu;

    public JavaFXPopupMenu() {
        contextMenu = new ContextMenu();
    }

    @Override
    public void add(final UICommand uiCommand) {
        // The title is read once here, so later title changes do not reach the item.
        MenuItem menuItem = new MenuItem(uiCommand.titleProperty().getValue());
        menuItem.setOnAction(new EventHandler<ActionEvent>() {
            public void handle(ActionEvent event) {
                // The handler object itself, not the action event, is what gets passed to execute.
                uiCommand.execute(this);
            }

        });
        contextMenu.getItems().add(menuItem);
    }

    @Override
    public void show(Node node, int x, int y) {
        contextMenu.show(node, x, y);
    }
}
