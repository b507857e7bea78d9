/*
 * Wraps a JFoenix slider whose range and initial value come from a bounded interval, and whose
 * value changes are written back as the interval's start.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPSlider;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;

public class JFXSlider extends AbstractJavaFXComponent<Node> implements CPSlider<Node> {

    private final com.jfoenix.controls.JFXSlider nativeComponent;

    public JFXSlider(final MutableBoundedInterval interval) {
        this.nativeComponent = new com.jfoenix.controls.JFXSlider(interval.getMinimum(), interval.getMaximum(), interval.getStart());
        // For example, an interval from 0 to 10 starting at 3 puts the thumb at 3; dragging it to
        // 7.5 calls setStart(7.5).
        nativeComponent.valueProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Every change notification writes through, so one drag calls setStart many times.
                interval.setStart(newValue.doubleValue());
            }
        });
    }

    @Override
    public void setMinimum(double minimum) {

    }

    @Override
    public void setMaximum(double maximum) {

    }

    @Override
    public void setProperty(MutableProperty<Number> property) {

    }

    @Override
    public void setInterval(MutableBoundedInterval interval) {

    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
