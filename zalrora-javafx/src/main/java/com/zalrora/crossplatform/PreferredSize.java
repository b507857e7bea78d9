package com.zalrora.crossplatform;

import com.daltevex.common.geom.Dimension;

/**
 * The sizes a measured label asks for.
 */
public interface PreferredSize {

    double getPreferredHeight();

    Dimension getPreferredSize();
}
