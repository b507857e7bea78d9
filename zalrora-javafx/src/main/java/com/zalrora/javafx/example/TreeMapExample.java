/*
 * Builds a twelve-row sales table, groups it by region into one tree map model, and shows four
 * views of that model in a two-by-two split layout. Every view is built on the same model, so the
 * selection and probing they share are the model's own. The details pane shows the rows under the
 * selected nodes.
 */
package com.zalrora.javafx.example;

import com.daltevex.colormap.javafx.JavaFXColorMapFactory;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.igraphics.javafx.JavaFXImageFactory;
import com.daltevex.molap.dataframe.SimpleDataFrame;
import com.daltevex.plot.JavaFXAxisPlotPanel;
import com.zalrora.DefaultTreeMapModel;
import com.zalrora.DefaultTreeMapModel.TreeMapNode;
import com.zalrora.javafx.JavaFXTreeMap;
import com.zalrora.javafx.details.JavaFXDetails;
import com.zalrora.javafx.treeplot.JavaFXTreePlot;
import com.zalrora.javafx.treeplot.JavaFXTreePlotPanel;
import com.zalrora.javafx.treetable.JavaFXTreeTable;

import javafx.application.Application;
import javafx.geometry.Orientation;
import javafx.scene.Scene;
import javafx.scene.control.SplitPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

/**
 * Shows a tree map, a tree table, the details of the selection and a tree plot of one model, a
 * small data frame grouped by region.
 */
public class TreeMapExample extends Application {

    @Override
    public void start(Stage stage) {
        final SimpleDataFrame<Integer, String, Object> dataFrame = new SimpleDataFrame<>();
        // Each column is added as key, display name and value type; Sales and Profit are Double,
        // so their fields count as numeric.
        dataFrame.addColumn("region", "Region", String.class);
        dataFrame.addColumn("product", "Product", String.class);
        dataFrame.addColumn("sales", "Sales", Double.class);
        dataFrame.addColumn("profit", "Profit", Double.class);
        // Each row gives region, product, sales and profit in column order; some profits are
        // negative.
        final Object[][] rows = {
                {"North", "Apples", 120.0, 30.0}, {"North", "Pears", 80.0, 12.0}, {"North", "Plums", 45.0, -5.0},
                {"South", "Apples", 200.0, 55.0}, {"South", "Oranges", 310.0, 90.0}, {"South", "Lemons", 60.0, 8.0},
                {"East", "Pears", 95.0, 20.0}, {"East", "Grapes", 150.0, 41.0}, {"East", "Plums", 30.0, 2.0},
                {"West", "Oranges", 170.0, 35.0}, {"West", "Grapes", 110.0, 25.0}, {"West", "Lemons", 40.0, -3.0}};
        // The loop index becomes the row key, so the rows are keyed 0 to 11 in table order.
        for (int i = 0; i < rows.length; i++) {
            dataFrame.addRow(i, rows[i]);
        }

        final DefaultTreeMapModel<Integer, String, Color, Font> model = new DefaultTreeMapModel<>(dataFrame,
                JavaFXFactory.getInstance(), JavaFXColorMapFactory.getInstance(), JavaFXImageFactory.getInstance());
        // This puts one level between root and leaves: four region groups (North, South, East and
        // West), each holding its three product rows as leaves.
        model.setGroupBy("region");

        final JavaFXTreeMap<TreeMapNode, Integer, String> treeMap = new JavaFXTreeMap<>(model);
        final JavaFXTreeTable<TreeMapNode, Integer, String> treeTable = new JavaFXTreeTable<>(model);
        final JavaFXDetails<TreeMapNode, Integer, String> details = new JavaFXDetails<>(model);
        final JavaFXTreePlotPanel treePlot = new JavaFXTreePlotPanel(new JavaFXAxisPlotPanel(), new JavaFXTreePlot<>(model));

        final SplitPane top = new SplitPane(treeMap.getNativeComponent(), treeTable.getNativeComponent());
        final SplitPane bottom = new SplitPane(details.getNativeComponent(), treePlot.getNativeComponent());
        // The top pane holds the tree map beside the tree table, and the bottom pane holds the
        // details beside the tree plot; the vertical root stacks top above bottom.
        final SplitPane root = new SplitPane(top, bottom);
        root.setOrientation(Orientation.VERTICAL);

        stage.setTitle("Tree map example");
        // The scene opens at 1100 by 750 pixels, and the nested split panes divide that space.
        stage.setScene(new Scene(root, 1100, 750));
        stage.show();
    }

    public static void main(String[] args) {
        // Application.launch creates this class and calls start on the JavaFX application thread.
        launch(args);
    }
}
