/*
 * Adapts the shared tree plot panel to JavaFX nodes by pairing an axis plot panel with a tree
 * plot; the raw cast drops the plot's type parameters for the base constructor.
 */
package com.zalrora.javafx.treeplot;

import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.plot.JavaFXAxisPlotPanel;
import com.zalrora.treeplot.AbstractTreePlotPanel;
import com.zalrora.treeplot.TreePlot;

import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class JavaFXTreePlotPanel extends AbstractTreePlotPanel<javafx.scene.Node> {
    public JavaFXTreePlotPanel(JavaFXAxisPlotPanel axisPlotPanel, final TreePlot<javafx.scene.Node, ?, ?, ?, Color, Font> treePlot) {
        super(JavaFXFactory.getInstance(), axisPlotPanel, (TreePlot) treePlot);
    }
}
