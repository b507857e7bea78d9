package com.zalrora;

import com.daltevex.common.geom.Dimension;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.license.LicenseModel;

import java.util.List;

/**
 * A view that draws a tree map model and hands the user's mouse to its controller.
 */
public interface TreeMapView<Native, N, Row, Column, Color, Font> {
    /**
     * Whether the nodes are drawn a part at a time.
     */
    enum Progressive {
        Off, On
    }

    Native getNativeComponent();

    void setModel(TreeMapModel<N, Row, Column, Color, Font> model);

    TreeMapModel<N, Row, Column, Color, Font> getModel();

    void setLicenseModel(LicenseModel licenseModel);

    Dimension getSize();

    void repaint();

    /**
     * The tooltip of the probed node, near the mouse.
     */
    TreeMapToolTip<N, Row, Column, Color, Font> getToolTip();

    /**
     * The tooltip of the one selected node, beside it.
     */
    TreeMapToolTip<N, Row, Column, Color, Font> getSelectionToolTip();

    RubberBandModel getRubberBand();

    /**
     * The deepest node under the screen point, or null when only the current root is there.
     */
    N getNodeAt(int x, int y);

    /**
     * The highest nodes under the current root that lie wholly inside the screen rectangle.
     */
    List<N> getNodesInside(Rectangle2D screen);

    void addMouseListener(CPCanvas.MouseListener l);

    void addMouseMotionListener(CPCanvas.MouseMotionListener l);

    void addMouseWheelListener(CPCanvas.MouseWheelListener l);
}
