package com.daltevex.igraphics;

import java.awt.image.BufferedImage;

/**
 * Turns pictures drawn off-screen into images of one toolkit.
 */
public interface CPImageFactory<Image> {

    /**
     * A native image with the pixels of the given one; null when it has no pixels.
     */
    Image createImage(BufferedImage image);
}
