/*
 * Y-axis guide over a number axis. Its constructor forces the left side and binds the transform.
 * Its space and preferred size come from the axis node's preferred width and height.
 */
package com.daltevex.plot.guide;

import com.daltevex.igraphics.IGraphics;
import com.daltevex.transform.OneDScreenTransform;

import java.awt.Dimension;
import java.awt.Rectangle;

import javafx.geometry.Side;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class JavaFXYNumberOneDScreenTransformAxisGuide extends AbstractJavaFXAxisGuide {
    public JavaFXYNumberOneDScreenTransformAxisGuide(Type type, OneDScreenTransform coordinateAxis) {
        super(type);
        // This overrides the side chosen from type. It must come before setCoordinateAxis, which
        // reads the height of a vertical axis as its length.
        axis.setSide(Side.LEFT);
        setCoordinateAxis(coordinateAxis);
    }

    public double computeSpace(IGraphics<Color, Font> g2, Rectangle dataArea) {
        // A vertical axis takes its preferred width, measured against the data area height.
        return axis.prefWidth(dataArea.height);
    }

    public Dimension getPreferredSize() {
        return new Dimension((int) axis.prefWidth(-1), (int) axis.prefHeight(-1));
    }


}
