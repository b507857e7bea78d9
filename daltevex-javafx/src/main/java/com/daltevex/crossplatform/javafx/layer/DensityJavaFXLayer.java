package com.daltevex.crossplatform.javafx.layer;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.swing.layer.DensitySwingLayer;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.pressure.Pressure;

/**
 * Draws the drawing into a coverage buffer and shows the accumulated coverage, scaled by the
 * pressure, in the colours of the provider's current palette.
 */
public class DensityJavaFXLayer extends BufferedJavaFXLayer {

    /**
     * @param tx the horizontal offset told to the drawing
     * @param ty the vertical offset told to the drawing
     */
    public DensityJavaFXLayer(IDrawing iDrawing, double tx, double ty, boolean antialiasing, Pressure pressure, CPCanvas.PaletteProvider paletteProvider) {
        super(new DensitySwingLayer(iDrawing, tx, ty, antialiasing, pressure, paletteProvider), null);
    }
}
