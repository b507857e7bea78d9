package com.zalrora;

import com.daltevex.license.LicenseModel;

/**
 * A tree map component: a view of a model and the controller of that view.
 */
public abstract class AbstractTreeMap<Native, N, Row, Column, Color, Font> {
    /**
     * The licence given to every tree map made after it is set.
     */
    protected static LicenseModel licenseModel;

    protected TreeMapView<Native, N, Row, Column, Color, Font> view;
    protected TreeMapController<Native, N, Row, Column, Color, Font> controller;

    public void setModel(TreeMapModel<N, Row, Column, Color, Font> model) {
        view.setModel(model);
    }

    public abstract Native getNativeComponent();
}
