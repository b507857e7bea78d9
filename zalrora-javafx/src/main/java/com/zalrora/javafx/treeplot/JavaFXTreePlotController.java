/*
 * Ties the shared tree plot controller logic to JavaFX by passing the given view and the JavaFX
 * factory singleton to the base controller.
 */
package com.zalrora.javafx.treeplot;

import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.zalrora.treeplot.AbstractTreePlotController;
import com.zalrora.treeplot.TreePlotView;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class JavaFXTreePlotController<N, Row, Column> extends AbstractTreePlotController<Node, N, Row, Column, Color, Font> {
    public JavaFXTreePlotController(TreePlotView<Node, N, Row, Column, Color, Font> view) {
        super(view, JavaFXFactory.getInstance());
    }
}
