/*
 * Adapts a JavaFX Spinner of integers to a mutable property and an optional format. setProperty
 * installs the value factory that setValue and setFormat then reach through getValueFactory, so on
 * a spinner built without a property those two calls need setProperty first. Changes in the
 * spinner are pushed to the property, not back the other way.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPSpinner;
import com.daltevex.format.CPFormat;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.util.converter.IntegerStringConverter;

public class JavaFXIntegerSpinner extends AbstractJavaFXComponent<Node> implements CPSpinner<Node, Integer> {
    private final Spinner<Integer> nativeComponent;

    public JavaFXIntegerSpinner() {
        nativeComponent = new Spinner<Integer>();
    }

    public JavaFXIntegerSpinner(final MutableProperty<Integer> value) {
        this();
        setProperty(value);
    }

    @Override
    public void setProperty(final MutableProperty<Integer> property) {
        if (property != null) {
            // The range runs from -Integer.MAX_VALUE, one above Integer.MIN_VALUE, up to
            // Integer.MAX_VALUE, starting at the property's current value.
            nativeComponent.setValueFactory(new SpinnerValueFactory.IntegerSpinnerValueFactory(-Integer.MAX_VALUE, Integer.MAX_VALUE, property.getValue()));
            // Each call installs a new factory with its own listener, so only the latest property
            // is written to.
            nativeComponent.getValueFactory().valueProperty().addListener(new ChangeListener<Integer>() {
                @Override
                public void changed(ObservableValue<? extends Integer> observableValue, Integer oldValue, Integer newValue) {
                    property.setValue(newValue);
                }
            });
        }
        // Editing is allowed only when a property is given; passing null leaves any earlier
        // factory in place but makes the text field read-only.
        nativeComponent.setEditable(property != null);
    }

    @Override
    public void setValue(Integer value) {
        nativeComponent.getValueFactory().setValue(value);
    }

    @Override
    public void setFormat(final CPFormat format) {
        nativeComponent.getValueFactory().setConverter(new IntegerStringConverter() {
            @Override
            public Integer fromString(String s) {
                // Text the format cannot parse falls back to plain integer parsing, so digits such
                // as 42 still read as 42.
                if (format != null) {
                    try {
                        return (Integer)format.parse(s);
                    } catch (CPFormat.ParsingException e) {
                        return super.fromString(s);
                    }
                } else {
                    return super.fromString(s);
                }
            }

            @Override
            public String toString(Integer i) {
                if (format != null) {
                    return format.formatHtml(i, false);
                } else {
                    return super.toString(i);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean b) {
    }

    @Override
    public void setMinimum(Comparable comparable) {
    }

    @Override
    public void setMaximum(Comparable comparable) {
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
