package com.daltevex.crossplatform.swing.layer;

import com.daltevex.igraphics.IDrawing;

import java.awt.image.BufferedImage;

/**
 * Shows, per pixel, the average of the colours the drawing draws there.
 */
public class AveragingSwingLayer extends BufferedSwingLayer {

    public AveragingSwingLayer(IDrawing iDrawing, boolean antialiasing) {
        super(iDrawing, antialiasing);
    }

    @Override
    protected BufferedImage createImage(int width, int height) {
        CoverageIGraphics g = CoverageIGraphics.create(width, height, antialiasing, true);
        draw(g, 0, 0, width, height);
        return g.toAverageImage();
    }
}
