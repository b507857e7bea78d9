/*
 * Binds a JavaFX Spinner of doubles to either a MutableProperty or a MutableBoundedInterval,
 * keeping the spinner's value and the model in step both ways. Each binding installs a new value
 * factory, adds one listener on the factory and one on the model, and keeps a BindRegistration
 * that removes both. The next binding call runs that registration before installing its own, so
 * only one binding is live at a time. Text conversion is set on whichever value factory is
 * current.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.interval.IntervalEvent;
import com.daltevex.common.interval.IntervalListener;
import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.crossplatform.CPSpinner;
import com.daltevex.format.CPFormat;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.util.converter.DoubleStringConverter;

public class JavaFXDoubleSpinner extends AbstractJavaFXComponent<Node> implements CPSpinner<Node, Double> {

    private final Spinner<Double> nativeComponent;
    private BindRegistration registration;

    public JavaFXDoubleSpinner() {
        nativeComponent = new Spinner<>();
        // Each instance starts bound to its own property holding 0.0, so a value factory always
        // exists; the other constructors then replace this binding.
        setProperty(new SimpleProperty<>(0.0));
    }

    public JavaFXDoubleSpinner(MutableProperty<Double> value) {
        this();
        setProperty(value);
    }

    public JavaFXDoubleSpinner(MutableBoundedInterval interval) {
        this();
        setBoundedInterval(interval);
    }

    public void setProperty(MutableProperty<Double> property) {
        // Removal has to come before a new value factory is set, because the listener was added to
        // the current factory's value property and removeHandler finds it through
        // getValueFactory().
        if (registration != null) {
            registration.removeHandler();
            registration = null;
        }

        if (property != null) {
            // The range covers every finite double, so the spinner adds no bound of its own; it
            // starts at the property's current value.
            nativeComponent.setValueFactory(
                    new SpinnerValueFactory.DoubleSpinnerValueFactory(-Double.MAX_VALUE, Double.MAX_VALUE, property.getValue()));

            final ChangeListener<Double> changeListener = new ChangeListener<Double>() {
                @Override
                public void changed(ObservableValue observable, Double oldValue, Double newValue) {
                    property.setValue(newValue);
                }
            };
            nativeComponent.getValueFactory().valueProperty().addListener(changeListener);

            final PropertyListener<Double> propertyListener = new PropertyListener<Double>() {
                public void propertyChanged(PropertyEvent<Double> event) {
                    nativeComponent.getValueFactory().setValue(property.getValue());
                }
            };
            property.addPropertyListener(propertyListener);

            registration = new BindRegistration() {
                @Override
                public void removeHandler() {
                    property.removePropertyListener(propertyListener);
                    nativeComponent.getValueFactory().valueProperty().removeListener(changeListener);
                }
            };
        }
        // With a null property the previous binding is dropped but its value factory stays, and
        // typing into the spinner is turned off.
        nativeComponent.setEditable(property != null);
    }

    public void setBoundedInterval(MutableBoundedInterval interval) {
        if (registration != null) {
            registration.removeHandler();
            registration = null;
        }

        if (interval != null) {
            // The range is the interval's minimum and maximum as read now. Later interval changes
            // only push the start value, so a new minimum or maximum does not reach the spinner.
            nativeComponent.setValueFactory(new SpinnerValueFactory.DoubleSpinnerValueFactory(
                    interval.getMinimum(), interval.getMaximum(),
                    interval.getStart()));

            final ChangeListener<Double> changeListener = new ChangeListener<Double>() {
                @Override
                public void changed(ObservableValue observable, Double oldValue, Double newValue) {
                    interval.setStart(newValue);
                }
            };
            nativeComponent.getValueFactory().valueProperty().addListener(changeListener);

            final IntervalListener intervalListener = new IntervalListener() {
                public void intervalChanged(IntervalEvent intervalEvent) {
                    nativeComponent.getValueFactory().setValue(interval.getStart());
                }
            };
            interval.addIntervalListener(intervalListener);

            registration = new BindRegistration() {
                @Override
                public void removeHandler() {
                    interval.removeIntervalListener(intervalListener);
                    nativeComponent.getValueFactory().valueProperty().removeListener(changeListener);
                }
            };
        }
        nativeComponent.setEditable(interval != null);
    }

    @Override
    public void setValue(Double value) {
        // Goes through the value factory, so the current binding's change listener also writes the
        // value into the bound property or interval.
        nativeComponent.getValueFactory().setValue(value);
    }

    public void setFormat(CPFormat format) {
        // The converter belongs to the value factory in place now. A later setProperty or
        // setBoundedInterval installs a new factory without it, so setFormat must be called after
        // binding.
        nativeComponent.getValueFactory().setConverter(new DoubleStringConverter() {
            @Override
            public Double fromString(String value) {
                if (format != null) {
                    try {
                        return (Double) format.parse(value);
                    } catch (CPFormat.ParsingException e) {
                        // A format parse failure falls back to standard double parsing, so "2.5"
                        // still becomes 2.5 even when the format rejects it.
                        return super.fromString(value);
                    }
                }
                return super.fromString(value);
            }

            @Override
            public String toString(Double value) {
                if (format != null) {
                    return format.formatHtml(value, false);
                }
                return super.toString(value);
            }
        });
    }

    public void setEnabled(boolean enabled) {
        nativeComponent.setDisable(!enabled);
    }

    public void setMinimum(Comparable minimum) {

    }

    public void setMaximum(Comparable maximum) {

    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }

    /**
     * Undo handle for one binding: removeHandler detaches both the model listener and the spinner
     * listener.
     */
    public interface BindRegistration {
        void removeHandler();
    }
}
