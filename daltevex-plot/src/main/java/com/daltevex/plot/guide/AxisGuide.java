package com.daltevex.plot.guide;

/**
 * A guide that shows the coordinates of one plot axis.
 */
public interface AxisGuide<C, Color, Font> extends Guide<C, Color, Font> {
}
