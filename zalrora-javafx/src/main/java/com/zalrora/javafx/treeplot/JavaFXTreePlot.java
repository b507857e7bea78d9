/*
 * Builds the JavaFX tree plot as a StackPane that hosts the canvas of a JavaFXTreePlotView, with a
 * JavaFXTreePlotController attached to that view. The no-argument constructor creates the pane,
 * the view and the controller. The other two constructors call it first and then install a model.
 * That model either wraps a given TreeMapModel in a DefaultTreePlotModel or is first built as a
 * DefaultTreeMapModel from a DataFrame using the JavaFX factories. The pane is the node callers
 * place in a scene.
 */
package com.zalrora.javafx.treeplot;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.colormap.javafx.JavaFXColorMapFactory;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.javafx.AbstractJavaFXComponent;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.igraphics.CPImageFactory;
import com.daltevex.igraphics.javafx.JavaFXImageFactory;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.zalrora.DefaultTreeMapModel;
import com.zalrora.TreeMapModel;
import com.zalrora.treeplot.AbstractTreePlot;
import com.zalrora.treeplot.DefaultTreePlotModel;
import com.zalrora.treeplot.TreePlotController;
import com.zalrora.treeplot.TreePlotModel;
import com.zalrora.treeplot.TreePlotView;

import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class JavaFXTreePlot<N, Row, Column> extends AbstractTreePlot<Node, N, Row, Column, Color, Font> {
    private final StackPane nativeComponent;

    public JavaFXTreePlot() {
        super();

        nativeComponent = new StackPane();

        // The view is created before the controller because the controller is constructed around
        // it.
        view = createView();
        controller = createController(view);

        ((Canvas) view.getNativeComponent()).widthProperty().bind(nativeComponent.widthProperty());
        ((Canvas) view.getNativeComponent()).heightProperty().bind(nativeComponent.heightProperty());
        // With its size bound to the pane, the canvas follows the pane on resize, and the view's
        // own size listeners then update its screen transform.
        nativeComponent.getChildren().add(view.getNativeComponent());
    }

    public JavaFXTreePlot(TreeMapModel<N, Row, Column, Color, Font> model) {
        // this() must run first so the view and controller exist before a model is set.
        this();
        setModel(createTreePlotModel(model));
    }

    public JavaFXTreePlot(DataFrame<Row, Column, ?> dataFrame) {
        this();
        load(dataFrame);
    }

    /**
     * Sets the license key for using the TreeMap component.
     *
     * @param username the username associated with the licence key
     * @param key      the actual key
     */
    public static void setLicenseKey(String username, String key) {
        // The assignment is static, so the key applies to every JavaFXTreePlot rather than to one
        // instance.
        JavaFXTreePlot.licenseModel = new SimpleLicenseModel(ApplicationModelFactory.TREEMAP_API, username, key);
    }

    /**
     * Replaces the current model with one built from the frame; the DataFrame constructor goes
     * through here.
     */
    void load(DataFrame<Row, Column, ?> dataFrame) {
        setModel(createTreePlotModel(dataFrame));
    }

    @Override
    protected TreePlotModel<N, Row, Column, Color, Font> createTreePlotModel(DataFrame<Row, Column, ?> dataFrame) {
        // Raw casts drop the generic parameters so the frame and the three factory singletons can
        // be passed in; the result is then wrapped by the TreeMapModel overload.
        DefaultTreeMapModel treeMapModel = new DefaultTreeMapModel((DataFrame) dataFrame, (CPFactory) JavaFXFactory.getInstance(), (ColorMapFactory) JavaFXColorMapFactory.getInstance(), (CPImageFactory) JavaFXImageFactory.getInstance());
        return createTreePlotModel((TreeMapModel) treeMapModel);
    }

    @Override
    protected TreePlotModel<N, Row, Column, Color, Font> createTreePlotModel(TreeMapModel<N, Row, Column, Color, Font> model) {
        // The same JavaFX factory instance is passed for all three factory arguments.
        return new DefaultTreePlotModel(model, JavaFXFactory.getInstance(), JavaFXFactory.getInstance(), JavaFXFactory.getInstance());
    }

    @Override
    protected TreePlotView<Node, N, Row, Column, Color, Font> createView() {
        return new JavaFXTreePlotView<>();
    }

    @Override
    protected TreePlotController<Node, N, Row, Column, Color, Font> createController(TreePlotView<Node, N, Row, Column, Color, Font> view) {
        return new JavaFXTreePlotController<>(view);
    }

    @Override
    public void setStyleClass(String... styleClasses) {
        // Styling is delegated to a shared JavaFX helper that receives this plot.
        AbstractJavaFXComponent.setStyleClass(this, styleClasses);
    }

    @Override
    public Node getNativeComponent() {
        // Returns the pane rather than the canvas, so layout sizes the pane and the bound canvas
        // follows.
        return nativeComponent;
    }
}
