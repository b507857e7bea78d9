package com.daltevex.crossplatform.swing.layer;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.pressure.Pressure;

import java.awt.image.BufferedImage;

/**
 * Draws the drawing into a coverage buffer and shows the accumulated coverage, scaled by the
 * pressure, in the colours of the provider's current palette.
 */
public class DensitySwingLayer extends BufferedSwingLayer {

    private final double tx;
    private final double ty;
    private final Pressure pressure;
    private final CPCanvas.PaletteProvider paletteProvider;

    /**
     * @param tx the horizontal offset told to the drawing
     * @param ty the vertical offset told to the drawing
     */
    public DensitySwingLayer(IDrawing iDrawing, double tx, double ty, boolean antialiasing, Pressure pressure, CPCanvas.PaletteProvider paletteProvider) {
        super(iDrawing, antialiasing);
        this.tx = tx;
        this.ty = ty;
        this.pressure = pressure;
        this.paletteProvider = paletteProvider;
    }

    @Override
    protected BufferedImage createImage(int width, int height) {
        CoverageIGraphics g = CoverageIGraphics.create(width, height, antialiasing, false);
        draw(g, tx, ty, width, height);
        return g.toDensityImage(pressure, paletteProvider.getPalette());
    }
}
