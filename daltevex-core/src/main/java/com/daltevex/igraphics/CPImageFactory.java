package com.daltevex.igraphics;

/**
 * Turns pictures drawn off-screen into images of one toolkit.
 */
public interface CPImageFactory<Image> {
}
