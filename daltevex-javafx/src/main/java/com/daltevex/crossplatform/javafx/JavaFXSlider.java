/*
 * Adapts a JavaFX Slider either to a numeric property through JavaFXPropertyHelper or to a bounded
 * interval, whose minimum, maximum and start set up the slider and whose start then follows the
 * thumb. Only one interval listener is attached at a time; bindings from setProperty are not
 * tracked.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPSlider;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.Slider;

public class JavaFXSlider extends AbstractJavaFXComponent<Node> implements CPSlider<Node> {
    private final Slider nativeComponent;
    private ChangeListener<Number> intervalListener;

    public JavaFXSlider() {
        nativeComponent = new Slider();
    }

    public JavaFXSlider(final MutableBoundedInterval interval) {
        this();
        setInterval(interval);
    }

    @Override
    public void setMinimum(double minimum) {
        nativeComponent.setMin(minimum);
    }

    @Override
    public void setMaximum(double maximum) {
        nativeComponent.setMax(maximum);
    }

    @Override
    public void setProperty(MutableProperty<Number> property) {
        JavaFXPropertyHelper.bindBidirectional(property, nativeComponent.valueProperty());
    }

    @Override
    public void setInterval(final MutableBoundedInterval interval) {
        // A former interval is no longer written, not even with the new interval's start.
        if (intervalListener != null) {
            nativeComponent.valueProperty().removeListener(intervalListener);
        }
        // A null interval keeps the current range and value.
        if (interval != null) {
            nativeComponent.setMin(interval.getMinimum());
            nativeComponent.setMax(interval.getMaximum());
            // The value is set before the new listener is attached, so this start is not written
            // back to the interval.
            nativeComponent.setValue(interval.getStart());
        }

        // The listener is added even for a null interval, and its null check then makes it do
        // nothing.
        intervalListener = new ChangeListener<Number>() {
            public void changed(ObservableValue<? extends Number> ov, Number old_val, Number new_val) {
                if (interval != null) {
                    interval.setStart(new_val.doubleValue());
                }
            }
        };
        nativeComponent.valueProperty().addListener(intervalListener);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
