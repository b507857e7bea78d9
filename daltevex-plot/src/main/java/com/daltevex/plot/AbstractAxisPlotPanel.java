package com.daltevex.plot;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.plot.guide.Guide;

/**
 * A plot area framed by axis containers: the plot goes in the main container, the x guide below it
 * and the y guide on its left.
 */
public abstract class AbstractAxisPlotPanel<C, Color, Font> implements CPComponent<C> {
    protected Guide<C, Color, Font> xGuide;
    protected Guide<C, Color, Font> yGuide;

    protected boolean showBottomTimeAxis = true;
    protected boolean showLeftYAxis = true;
    protected boolean showTopTimeAxis = false;

    /**
     * Makes the guide the x guide and shows it on the bottom axis.
     */
    public void setXGuide(Guide<C, Color, Font> xGuide) {
        this.xGuide = xGuide;
        addBottomTimeAxisComponent(xGuide.getNativeComponent());
    }

    /**
     * Makes the guide the y guide and shows it on the left axis.
     */
    public void setYGuide(Guide<C, Color, Font> yGuide) {
        this.yGuide = yGuide;
        addLeftYAxisComponent(yGuide.getNativeComponent());
    }

    public abstract C getMainContainer();

    public abstract C getRightYAxisContainer();

    public abstract C getBottomTimeAxisContainer();

    public abstract C getLeftYAxisContainer();

    public abstract C getTopTimeAxisContainer();

    public abstract C getPanel();

    public abstract C getSnapshotPanel();

    /**
     * Puts the component in the main (plot) area.
     */
    public abstract void addComponent(C component);

    public abstract void addBottomTimeAxisComponent(C component);

    public abstract void addTopTimeAxisComponent(C component);

    public abstract void addLeftYAxisComponent(C component);

    public abstract void addRightYAxisComponent(C component);
}
