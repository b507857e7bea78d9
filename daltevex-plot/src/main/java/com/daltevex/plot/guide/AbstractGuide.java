package com.daltevex.plot.guide;

/**
 * Base class of the guides.
 */
public abstract class AbstractGuide<C, Color, Font> implements Guide<C, Color, Font> {
}
