package com.zalrora.treeplot;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.plot.AbstractAxisPlotPanel;

/**
 * A tree plot framed by its axes: the plot in the axis panel's main area, its x guide below and its
 * y guide on the left.
 */
public abstract class AbstractTreePlotPanel<C> implements CPComponent<C> {
    protected final AbstractAxisPlotPanel<C, ?, ?> axisPlotPanel;

    public <Color, Font> AbstractTreePlotPanel(CPFactory<C, Font, ?, Color> factory, AbstractAxisPlotPanel<C, Color, Font> axisPlotPanel, TreePlot<C, ?, ?, ?, Color, Font> treePlot) {
        this.axisPlotPanel = axisPlotPanel;
        axisPlotPanel.addComponent(treePlot.getNativeComponent());
        axisPlotPanel.setXGuide(treePlot.getXGuide());
        axisPlotPanel.setYGuide(treePlot.getYGuide());
    }

    @Override
    public C getNativeComponent() {
        return axisPlotPanel.getNativeComponent();
    }

    @Override
    public void setStyleClass(String... styleClasses) {
        axisPlotPanel.setStyleClass(styleClasses);
    }
}
