package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.CPImageFactory;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.WritableImage;

/**
 * Makes JavaFX images. Works on any thread.
 */
public class JavaFXImageFactory implements CPImageFactory<Image> {

    private static final JavaFXImageFactory instance = new JavaFXImageFactory();

    public static JavaFXImageFactory getInstance() {
        return instance;
    }

    protected JavaFXImageFactory() {
    }

    /**
     * A native image with the pixels of the given one; null when it has no pixels.
     */
    public WritableImage createImage(BufferedImage image) {
        if (image == null || image.getWidth() <= 0 || image.getHeight() <= 0) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // Non-premultiplied ARGB ints are JavaFX's IntArgb format; other images (and parts of
        // larger ones) are converted through getRGB.
        int[] pixels = image.getType() == BufferedImage.TYPE_INT_ARGB
                && image.getRaster().getDataBuffer().getSize() == width * height
                ? ((DataBufferInt) image.getRaster().getDataBuffer()).getData()
                : image.getRGB(0, 0, width, height, null, 0, width);
        WritableImage result = new WritableImage(width, height);
        result.getPixelWriter().setPixels(0, 0, width, height, PixelFormat.getIntArgbInstance(), pixels, 0, width);
        return result;
    }
}
