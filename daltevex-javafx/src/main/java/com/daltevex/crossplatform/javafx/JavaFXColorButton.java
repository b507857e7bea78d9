/*
 * Shows a colour swatch as a plain button that runs a command when pressed. The colour is read
 * once at construction and is not updated later.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.command.Command;
import com.daltevex.crossplatform.CPColorButton;
import com.daltevex.igraphics.CPColor;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.paint.Color;

public class JavaFXColorButton extends AbstractJavaFXComponent<Node> implements CPColorButton<Node, Color> {

    private final Button button;

    public JavaFXColorButton(CPColor<Color> color, final Command command) {
        button = new Button();
        // Null corner radii and insets give a square fill covering the whole button background.
        button.setBackground(new Background(new BackgroundFill(color.getNativeColor(), null, null)));
        // Each press runs the command once, on the JavaFX application thread.
        button.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                command.execute();
            }
        });
    }

    @Override
    public Node getNativeComponent() {
        return button;
    }
}
