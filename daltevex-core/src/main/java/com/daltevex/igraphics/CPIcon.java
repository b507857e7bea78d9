package com.daltevex.igraphics;

/**
 * An image of one toolkit, shown as an icon.
 */
public interface CPIcon {
}
