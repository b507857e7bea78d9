/*
 * Holds the view and controller of a tree plot and passes the model and both guides on to the
 * view. Subclasses supply the toolkit parts through the create methods. They must assign view
 * before any forwarding call, since each forwarding method reads it directly.
 */
package com.zalrora.treeplot;

import com.daltevex.license.LicenseModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.plot.guide.Guide;
import com.zalrora.TreeMapModel;

/**
 * Base of the toolkit faces of the tree plot: a view and the controller that wires it.
 */
public abstract class AbstractTreePlot<C, N, Row, Column, Color, Font> implements TreePlot<C, N, Row, Column, Color, Font> {
    /**
     * The licence of every tree plot.
     */
    protected static LicenseModel licenseModel;

    /**
     * Null until a subclass assigns it; setModel and both guide getters dereference it.
     */
    protected TreePlotView<C, N, Row, Column, Color, Font> view;
    protected TreePlotController<C, N, Row, Column, Color, Font> controller;

    @Override
    public void setModel(TreePlotModel<N, Row, Column, Color, Font> model) {
        view.setModel(model);
    }

    @Override
    public Guide<C, Color, Font> getXGuide() {
        return view.getXGuide();
    }

    @Override
    public Guide<C, Color, Font> getYGuide() {
        return view.getYGuide();
    }

    /**
     * The plot model can be built either straight from a data frame or over a tree map model.
     */
    protected abstract TreePlotModel<N, Row, Column, Color, Font> createTreePlotModel(DataFrame<Row, Column, ?> dataFrame);

    protected abstract TreePlotModel<N, Row, Column, Color, Font> createTreePlotModel(TreeMapModel<N, Row, Column, Color, Font> model);

    protected abstract TreePlotView<C, N, Row, Column, Color, Font> createView();

    /**
     * The controller is made for a given view, so a view must exist before this is called.
     */
    protected abstract TreePlotController<C, N, Row, Column, Color, Font> createController(TreePlotView<C, N, Row, Column, Color, Font> view);
}
