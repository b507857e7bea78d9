/*
 * Wraps a tree map's view and controller in one JavaFX node. The no-argument constructor builds
 * the view through createView, gives it the shared static license model, builds the controller
 * around that view, and adds the view's node to an outer StackPane that getNativeComponent
 * returns. The other constructors run that constructor first and then install a model, either the
 * one given or one built from a DataFrame with the JavaFX color, color-map and image factories.
 * setLicenseKey replaces the static license model that the constructor reads.
 */
package com.zalrora.javafx;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.colormap.javafx.JavaFXColorMapFactory;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.igraphics.javafx.JavaFXImageFactory;
import com.daltevex.license.SimpleLicenseModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.zalrora.AbstractTreeMap;
import com.zalrora.DefaultTreeMapModel;
import com.zalrora.TreeMapController;
import com.zalrora.TreeMapModel;
import com.zalrora.TreeMapView;

import javafx.scene.Node;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

/**
 * 2D Tree Map provided as a JavaFX node.
 */
public class JavaFXTreeMap<N, Row, Column> extends AbstractTreeMap<Node, N, Row, Column, Color, Font> {


    private final StackPane nativeComponent = new StackPane();

    public JavaFXTreeMap() {
        super();
        // The view must exist before createController, which receives it; subclasses can override
        // the three create methods to supply their own view, controller or model.
        view = createView();
        view.setLicenseModel(licenseModel);
        controller = createController(view);

        nativeComponent.getChildren().add(view.getNativeComponent());
    }

    public JavaFXTreeMap(TreeMapModel<N, Row, Column, Color, Font> model) {
        // this() runs first so the view and controller already exist when setModel installs the
        // model.
        this();
        setModel(model);
    }

    public JavaFXTreeMap(DataFrame<Row, Column, ?> dataFrame) {
        this();
        load(dataFrame);
    }

    /**
     * Sets license key for the tree map.
     */
    public static void setLicenseKey(String username, String key) {
        licenseModel = new SimpleLicenseModel(ApplicationModelFactory.TREEMAP_API, username, key);
    }

    void load(DataFrame<Row, Column, ?> dataFrame) {
        setModel(createTreeMapModel(dataFrame));
    }

    protected TreeMapModel<N, Row, Column, Color, Font> createTreeMapModel(DataFrame<Row, Column, ?> dataFrame) {
        // The JavaFX factory singletons supply colors, color maps and images for the model.
        return new DefaultTreeMapModel(dataFrame, JavaFXFactory.getInstance(), JavaFXColorMapFactory.getInstance(), JavaFXImageFactory.getInstance());
    }

    protected TreeMapView<Node, N, Row, Column, Color, Font> createView() {
        return new JavaFXTreeMapView<>();
    }

    protected TreeMapController<Node, N, Row, Column, Color, Font> createController(TreeMapView<Node, N, Row, Column, Color, Font> view) {
        return new JavaFXTreeMapController<>(view);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
