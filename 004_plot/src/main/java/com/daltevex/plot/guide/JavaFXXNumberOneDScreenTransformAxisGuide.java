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
        // A horizontal axis reports its preferred width, taking the data area height as the
        // cross-size argument.
        return axis.prefWidth(dataArea.height);
    }

    public Dimension getPreferredSize() {
        // These properties hold the preferred size that was set explicitly, not the computed one.
        // When none was set they hold Region.USE_COMPUTED_SIZE, which gives -1.
        return new Dimension(axis.prefWidthProperty().intValue(), axis.prefHeightProperty().intValue());
    }


}
