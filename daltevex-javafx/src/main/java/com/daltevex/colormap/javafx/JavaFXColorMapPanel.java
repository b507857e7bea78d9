/*
 * Builds the JavaFX color map panel from the JavaFX widget factory and three editors (categorical,
 * predefined and custom), and includes a small application that shows the panel in a window.
 * Running main starts JavaFX, which creates MyApplication and calls its start method to place the
 * panel's node in the center of a BorderPane.
 */
package com.daltevex.colormap.javafx;

import com.daltevex.colormap.editor.CPColorMapPanel;
import com.daltevex.crossplatform.javafx.JavaFXFactory;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class JavaFXColorMapPanel<C> extends CPColorMapPanel<C, Node, Color> {
    public JavaFXColorMapPanel() {
        super(
                JavaFXFactory.getInstance(),
                new JavaFXCategoricalColorMapEditor(),
                new JavaFXPredefinedColorMapEditor(),
                new JavaFXCustomColorMapEditor()
        );
    }

    /**
     * Public and static with a public no-argument constructor because Application.launch creates
     * the instance by reflection.
     */
    public static class MyApplication extends Application {

        public MyApplication() {
            super();
        }

        @Override
        public void init() throws Exception {
            super.init();
        }

        @Override
        public void start(Stage primaryStage) throws Exception {
            JavaFXColorMapPanel<String> colorMapPanel = new JavaFXColorMapPanel<>();
            // The window opens at 300 by 250.
            Scene scene = new Scene(new BorderPane(colorMapPanel.getNativeComponent()), 300, 250);
            primaryStage.setTitle("Hello World!");
            primaryStage.setScene(scene);
            primaryStage.show();
        }
    }

    public static void main(String[] args) {
        Application.launch(MyApplication.class);
    }
}
