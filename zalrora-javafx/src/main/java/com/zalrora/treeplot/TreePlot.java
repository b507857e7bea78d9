package com.zalrora.treeplot;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.plot.guide.Guide;

/**
 * A plot of the nodes of a tree map model as bubbles, placed by two aggregate values.
 */
public interface TreePlot<C, N, Row, Column, Color, Font> extends CPComponent<C> {

    void setModel(TreePlotModel<N, Row, Column, Color, Font> model);

    /**
     * The guide of the horizontal axis.
     */
    Guide<C, Color, Font> getXGuide();

    /**
     * The guide of the vertical axis.
     */
    Guide<C, Color, Font> getYGuide();
}
