/*
 * Wraps a JavaFX number axis as an axis guide whose side follows the guide type, and keeps its
 * tick range matched to a world interval. setCoordinateAxis copies the world min and max into the
 * axis bounds. It then computes an auto range from the axis length along its side and a label size
 * of twice the tick font size, and applies that range. A listener on the world interval repeats
 * the range calculation on each change. The axis node itself is the native component that the plot
 * panel places in its axis containers.
 */
package com.daltevex.plot.guide;

import com.daltevex.common.interval.IntervalEvent;
import com.daltevex.common.interval.IntervalListener;
import com.daltevex.transform.OneDScreenTransform;

import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public abstract class AbstractJavaFXAxisGuide extends AbstractJavaFXGuide implements AxisGuide<Node, Color, Font> {
    final private Type type;
    final protected MyNumberAxis axis;

    public AbstractJavaFXAxisGuide(Type type) {
        super();
        this.type = type;

        // The axis starts from 0 to 100 with tick unit 1 until a coordinate transform is bound.
        this.axis = new MyNumberAxis(0, 100, 1);
        switch (type) {
            case Bottom:
                axis.setSide(Side.BOTTOM);
                break;
            case Top:
                axis.setSide(Side.TOP);
                break;
            case Left:
                axis.setSide(Side.LEFT);
                break;
            case Right:
                axis.setSide(Side.RIGHT);
                break;
        }


    }

    public void setCoordinateAxis(final OneDScreenTransform coordinateAxis) {
        this.axis.setLowerBound(coordinateAxis.getWorldMin());
        this.axis.setUpperBound(coordinateAxis.getWorldMax());
        // Length runs along the side: height for a vertical axis, width for a horizontal one. A
        // 12-point tick font gives a label size of 24.
        double length = this.axis.getSide().isVertical() ? this.axis.getHeight() : this.axis.getWidth();
        double labelSize = this.axis.getTickLabelFont().getSize() * 2;
        Object range = this.axis.autoRange(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax(), length, labelSize);
        this.axis.setRange(range, false);

        // Each call registers another listener on the interval, so binding twice leaves two
        // listeners updating this axis.
        coordinateAxis.getWorldInterval().addIntervalListener(new IntervalListener() {
            public void intervalChanged(IntervalEvent intervalEvent) {
                double length = AbstractJavaFXAxisGuide.this.axis.getSide().isVertical() ? AbstractJavaFXAxisGuide.this.axis.getHeight() : AbstractJavaFXAxisGuide.this.axis.getWidth();
                double labelSize = AbstractJavaFXAxisGuide.this.axis.getTickLabelFont().getSize() * 2;
                Object range = AbstractJavaFXAxisGuide.this.axis.autoRange(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax(), length, labelSize);
                AbstractJavaFXAxisGuide.this.axis.setRange(range, false);
            }
        });

    }


    @Override
    public Node getNativeComponent() {
        return axis;
    }
}
