package com.zalrora.crossplatform;

import com.daltevex.labeling.EnhancedLabel;

/**
 * Measures labels, through the given graphics when there is one and without a drawing surface
 * otherwise.
 */
public interface Headless<Color, Font> {
    PreferredSize sizeLabel(EnhancedLabel<Color, Font> label, TGraphics<Color, Font> g, int width, int height);
}
