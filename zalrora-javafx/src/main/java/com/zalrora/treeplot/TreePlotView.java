package com.zalrora.treeplot;

import com.daltevex.common.geom.Dimension;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.plot.guide.Guide;
import com.daltevex.transform.OneDScreenTransform;
import com.zalrora.RubberBandModel;

import java.util.List;

/**
 * Shows a tree plot model: one bubble per node, in a world that spans the nodes' x and y values.
 */
public interface TreePlotView<C, N, Row, Column, Color, Font> {

    C getNativeComponent();

    TreePlotModel<N, Row, Column, Color, Font> getModel();

    void setModel(TreePlotModel<N, Row, Column, Color, Font> model);

    /**
     * World x interval to screen width.
     */
    OneDScreenTransform getXCoordinateAxis();

    /**
     * World y interval to screen height, y growing upward.
     */
    OneDScreenTransform getYCoordinateAxis();

    Guide<C, Color, Font> getXGuide();

    Guide<C, Color, Font> getYGuide();

    int getWidth();

    int getHeight();

    Dimension getSize();

    /**
     * The nodes that have a bubble, largest first, so that smaller bubbles are painted over larger ones.
     */
    List<N> getPlottedNodes();

    /**
     * The screen square around the node's bubble, null when the node is not plotted.
     */
    Rectangle2D getBubbleBounds(N node);

    /**
     * The node whose bubble is on top at the screen point, or null.
     */
    N getNodeAt(int x, int y);

    /**
     * The nodes whose bubble centres lie in the screen rectangle.
     */
    List<N> getNodesIn(Rectangle2D screen);

    RubberBandModel getRubberBand();

    /**
     * Where the mouse is, for the tooltip of the probed node; null when it left the view.
     */
    void setMouseLocation(Point location);

    void repaint();

    void addMouseListener(CPCanvas.MouseListener l);

    void addMouseMotionListener(CPCanvas.MouseMotionListener l);

    void addMouseWheelListener(CPCanvas.MouseWheelListener l);

    void addKeyListener(CPCanvas.KeyListener l);

    void addContextMenuListener(CPCanvas.ContextMenuListener l);
}
