package com.daltevex.plot.guide;

import com.daltevex.igraphics.IGraphics;
import com.daltevex.transform.OneDScreenTransform;

import java.awt.Dimension;
import java.awt.Rectangle;

import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class JavaFXXNumberOneDScreenTransformAxisGuide extends AbstractJavaFXAxisGuide {

    public JavaFXXNumberOneDScreenTransformAxisGuide(OneDScreenTransform coordinateAxis) {
        // A guide built without a type is a bottom axis.
        this(Type.Bottom);
        setCoordinateAxis(coordinateAxis);

    }

    public JavaFXXNumberOneDScreenTransformAxisGuide(Type type, OneDScreenTransform coordinateAxis) {
        this(type);
        setCoordinateAxis(coordinateAxis);
    }

    public JavaFXXNumberOneDScreenTransformAxisGuide(Type type) {
        super(type);
    }

    public JavaFXXNumberOneDScreenTransformAxisGuide() {
        this(Type.Bottom);

    }


    public double computeSpace(IGraphics<Color, Font> g2, Rectangle dataArea) {
        // A horizontal axis takes its preferred height, measured against the data area width.
        return axis.prefHeight(dataArea.width);
    }

    public Dimension getPreferredSize() {
        // The computed preferred size, or the one that was set explicitly.
        return new Dimension((int) axis.prefWidth(-1), (int) axis.prefHeight(-1));
    }


}
