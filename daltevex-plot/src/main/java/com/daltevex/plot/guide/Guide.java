package com.daltevex.plot.guide;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.igraphics.IGraphics;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * A component drawn beside a plot that tells the reader what its coordinates mean, such as an axis.
 */
public interface Guide<C, Color, Font> extends CPComponent<C> {
    /**
     * The side of the plot the guide sits on.
     */
    enum Type {
        Top, Bottom, Left, Right
    }

    /**
     * Listens to a guide.
     */
    interface Listener {
    }

    /**
     * The space the guide needs beside a plot whose data area is given.
     */
    double computeSpace(IGraphics<Color, Font> g2, Rectangle dataArea);

    Dimension getPreferredSize();
}
