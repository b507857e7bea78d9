package com.daltevex.crossplatform.javafx;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPTest;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.stage.Stage;

public class JavaFXTest extends Application {
    public static void main(String[] args) {
        // launch creates the application instance and calls start on the JavaFX application
        // thread.
        launch(args);
    }

    @Override
    public void start(Stage primaryStage) throws Exception {
        CPFactory<Node, Font, Rectangle, Color> factory = JavaFXFactory.getInstance();
        CPTest<Node, Font, Rectangle, Color> test = new CPTest<Node, Font, Rectangle, Color>(factory);
        ApplicationModel applicationModel = ApplicationModelFactory.HIGHD_API_V1;

        primaryStage.setTitle(applicationModel.getName() + " " + applicationModel.getVersion() + ", Copyright (c) " + applicationModel.getCopyright() + " " + applicationModel.getEdition());
        // A fixed starting size; the tab pane is the scene root and so fills the window.
        primaryStage.setWidth(800);
        primaryStage.setHeight(400);

        TabPane tabPane = new TabPane();

        Tab t1 = new Tab("Drawing");
        CPCanvas<Node> canvas = factory.createCanvas();
        // The drawing is added as a layer of a fresh canvas rather than shown directly.
        canvas.addLayer(test.getIDrawing());
        t1.setContent(canvas.getNativeComponent());
        Tab t2 = new Tab("Test");
        t2.setContent(test.getNativeComponent());


        tabPane.getTabs().addAll(t1,t2);

        Scene scene = new Scene(tabPane);

        primaryStage.setScene(scene);
        primaryStage.show();
    }

}
