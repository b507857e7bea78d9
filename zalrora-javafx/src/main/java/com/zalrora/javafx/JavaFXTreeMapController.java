/*
 * Ties the shared tree map controller logic to a given view, passing the JavaFX cross-platform
 * factory singleton as its platform factory.
 */
package com.zalrora.javafx;

import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.zalrora.AbstractTreeMapController;
import com.zalrora.TreeMapView;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class JavaFXTreeMapController<N, Row, Column> extends AbstractTreeMapController<Node, N, Row, Column, Color, Font> {

    public JavaFXTreeMapController(TreeMapView<Node, N, Row, Column, Color, Font> view) {
        super(view, JavaFXFactory.getInstance());
    }

}
