package com.zalrora.crossplatform;

import com.daltevex.common.geom.Dimension;

/**
 * The sizes a measured label asks for.
 */
public interface PreferredSize {
    Dimension getMinimumSize();

    double getPreferredHeight();

    Dimension getPreferredSize();

    Dimension getMaximumSize();
}
