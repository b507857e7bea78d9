package com.daltevex.crossplatform.javafx.layer;

import com.daltevex.crossplatform.swing.layer.AveragingSwingLayer;
import com.daltevex.igraphics.IDrawing;

/**
 * Shows, per pixel, the average of the colours the drawing draws there.
 */
public class AveragingJavaFXLayer extends BufferedJavaFXLayer {

    public AveragingJavaFXLayer(IDrawing iDrawing, boolean antialiasing) {
        super(new AveragingSwingLayer(iDrawing, antialiasing), null);
    }
}
