/*
 * Connects common-library MutableProperty objects with JavaFX properties, one way or both ways,
 * converting values where the types differ. Each bind variant registers listeners on one or both
 * sides and pushes the current value across once, so both sides start equal. The bidirectional
 * variants return a BindRegistration whose removeHandler detaches both listeners they added; the
 * one-way variants return nothing.
 */
package com.daltevex.crossplatform.javafx.property;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.javafx.JavaFXColor;
import com.daltevex.igraphics.javafx.JavaFXFont;

import java.util.function.Function;

import javafx.beans.property.Property;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class JavaFXPropertyHelper {
    /**
     * Handle for undoing a bidirectional binding; removeHandler removes exactly the two listeners
     * that binding added.
     */
    public interface BindRegistration {
        void removeHandler();
    }

    public static <T> void bind(MutableProperty<T> property, final javafx.beans.property.Property<T> destination) {
        // JavaFX bind makes destination follow the wrapper; while bound, calling setValue on
        // destination directly throws, so unbind has to come first.
        destination.bind(new JavaFXProperty<>(property));
    }

    /**
     * One-way from a JavaFX property into a common property: every new JavaFX value passes through
     * mapper before it is stored, and the current value is mapped and written at once, so
     * destination need not wait for a first change.
     */
    public static <T, R> void bind(final Property<T> property, final MutableProperty<R> destination, final Function<? super T, ? extends R> mapper) {
        property.addListener(new ChangeListener<T>() {
            @Override
            public void changed(ObservableValue<? extends T> observable, T oldValue, T newValue) {
                destination.setValue(mapper.apply(newValue));
            }
        });
        destination.setValue(mapper.apply(property.getValue()));
    }

    /**
     * Mirror of the previous overload: a common property drives a JavaFX property through mapper,
     * with an initial push of the mapped current value.
     */
    public static <T, R> void bind(final MutableProperty<T> property, final javafx.beans.property.Property<R> destination, final Function<? super T, ? extends R> mapper) {
        property.addPropertyListener(new PropertyListener<T>() {
            @Override
            public void propertyChanged(PropertyEvent<T> event) {
                destination.setValue(mapper.apply(event.getNewValue()));
            }
        });
        destination.setValue(mapper.apply(property.getValue()));
    }

    /**
     * Same-type two-way binding: each side's listener writes the new value into the other side,
     * and the final setValue aligns destination with property at the start.
     */
    public static <T> BindRegistration bindBidirectional(final MutableProperty<T> property, final javafx.beans.property.Property<T> destination) {
        final ChangeListener<T> listener = new ChangeListener<T>() {
            @Override
            public void changed(ObservableValue<? extends T> observable, T oldValue, T newValue) {
                property.setValue(newValue);
            }
        };
        destination.addListener(listener);

        final PropertyListener<T> propertyListener = new PropertyListener<T>() {
            @Override
            public void propertyChanged(PropertyEvent<T> event) {
                destination.setValue(event.getNewValue());
            }
        };
        property.addPropertyListener(propertyListener);

        destination.setValue(property.getValue());

        return new BindRegistration() {
            @Override
            public void removeHandler() {
                destination.removeListener(listener);
                property.removePropertyListener(propertyListener);
            }
        };
    }

    public static BindRegistration bindBidirectionalColor(final MutableProperty<CPColor<Color>> property, final javafx.beans.property.Property<Color> destination) {
        // The initial value is set before either listener exists, so this first copy does not
        // travel back into property; a null color becomes a null JavaFX color.
        final CPColor<Color> color = property.getValue();
        destination.setValue(color != null ? color.getNativeColor() : null);
        // One-element array so both anonymous listeners can share and change one flag; it is true
        // while a listener is writing to the other side.
        final boolean[] updating = new boolean[] {false};

        final ChangeListener<Color> listener = new ChangeListener<Color>() {
            @Override
            public void changed(ObservableValue<? extends Color> observable, Color oldValue, Color newValue) {
                if (!updating[0]) {
                    // Setting property fires its listener below, which sees the flag and returns,
                    // so a change crosses once instead of bouncing between the two sides.
                    updating[0] = true;

                    property.setValue(newValue != null ? new JavaFXColor(newValue) : null);

                    updating[0] = false;
                }
            }
        };
        destination.addListener(listener);

        final PropertyListener<CPColor<Color>> propertyListener = new PropertyListener<CPColor<Color>>() {
            @Override
            public void propertyChanged(PropertyEvent<CPColor<Color>> event) {
                if (!updating[0]) {
                    // Guard mirrors the one in the JavaFX listener: writing destination fires that
                    // listener, which must not write back.
                    updating[0] = true;

                    CPColor<Color> color = event.getNewValue();
                    destination.setValue(color != null ? color.getNativeColor() : null);

                    updating[0] = false;
                }
            }
        };
        property.addPropertyListener(propertyListener);

        // Both listeners stay attached until removeHandler runs; the flag array lives on with
        // them.
        return new BindRegistration() {
            @Override
            public void removeHandler() {
                destination.removeListener(listener);
                property.removePropertyListener(propertyListener);
            }
        };
    }

    /**
     * Same scheme as bindBidirectionalColor, using CPFont and JavaFXFont.
     */
    public static BindRegistration bindBidirectionalFont(final MutableProperty<CPFont<Font>> property, final javafx.beans.property.Property<Font> destination) {
        final CPFont<Font> font = property.getValue();
        destination.setValue(font != null ? font.getNativeFont() : null);
        final boolean[] updating = new boolean[] {false};

        final ChangeListener<Font> listener = new ChangeListener<Font>() {
            @Override
            public void changed(ObservableValue<? extends Font> observable, Font oldValue, Font newValue) {
                if (!updating[0]) {
                    updating[0] = true;

                    property.setValue(newValue != null ? new JavaFXFont(newValue) : null);

                    updating[0] = false;
                }
            }
        };
        destination.addListener(listener);

        final PropertyListener<CPFont<Font>> propertyListener = new PropertyListener<CPFont<Font>>() {
            @Override
            public void propertyChanged(PropertyEvent<CPFont<Font>> event) {
                if (!updating[0]) {
                    updating[0] = true;

                    CPFont<Font> font = event.getNewValue();
                    destination.setValue(font != null ? font.getNativeFont() : null);

                    updating[0] = false;
                }
            }
        };
        property.addPropertyListener(propertyListener);

        return new BindRegistration() {
            @Override
            public void removeHandler() {
                destination.removeListener(listener);
                property.removePropertyListener(propertyListener);
            }
        };
    }
}
