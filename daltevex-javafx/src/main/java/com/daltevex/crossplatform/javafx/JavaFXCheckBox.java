/*
 * Wraps a JavaFX CheckBox and keeps its selected, indeterminate and allow-indeterminate flags in
 * step with cross-platform boolean properties through two-way bindings. The selected binding can
 * be swapped at run time with setProperty, which drops the old binding first. The other two flags
 * stay bound to this object's own properties for its whole life. getState and setState map the
 * three-valued State onto the native flags.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.javafx.property.JavaFXPropertyHelper;

import javafx.beans.property.Property;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;

/**
 * JavaFX implementation of {@link com.daltevex.crossplatform.CPCheckBox}.
 */
public class JavaFXCheckBox extends AbstractJavaFXComponent<Node> implements CPCheckBox<Node> {
    private final CheckBox nativeComponent;
    /**
     * These start false and are bound to the native control in the constructor, so a write on
     * either side shows on the other.
     */
    private MutableProperty<Boolean> allowIndeterminate = new SimpleProperty<>(Boolean.FALSE);
    private MutableProperty<Boolean> indeterminate = new SimpleProperty<>(Boolean.FALSE);
    private MutableProperty<Boolean> selected = new SimpleProperty<>(Boolean.FALSE);

    private JavaFXPropertyHelper.BindRegistration registration;

    public JavaFXCheckBox(String label/*Nullable*/, MutableProperty<Boolean> on) {
        if (label != null) {
            nativeComponent = new CheckBox(label);
        } else {
            nativeComponent = new CheckBox();
        }
        JavaFXPropertyHelper.bindBidirectional(allowIndeterminate, nativeComponent.allowIndeterminateProperty());
        JavaFXPropertyHelper.bindBidirectional(indeterminate, nativeComponent.indeterminateProperty());
        // With no caller property, the checkbox binds to its own default selected property.
        setProperty(on != null ? on : selected);
    }

    public JavaFXCheckBox(MutableProperty<Boolean> on) {
        this(null, on);
    }

    public MutableProperty<Boolean> allowIndeterminateProperty() {
        return allowIndeterminate;
    }

    public MutableProperty<Boolean> indeterminateProperty() {
        return indeterminate;
    }

    /**
     * Returns whatever property setProperty last bound, which is the caller's property when one
     * was given.
     */
    public MutableProperty<Boolean> selectedProperty() {
        return selected;
    }

    @Override
    public State getState() {
        // Undefined needs both flags. An indeterminate flag while indeterminate is not allowed
        // falls through to Checked or Unchecked, based on the selected flag.
        if (nativeComponent.isAllowIndeterminate() && nativeComponent.isIndeterminate()) {
            return State.Undefined;
        } else if (nativeComponent.isSelected()) {
            return State.Checked;
        } else {
            return State.Unchecked;
        }
    }

    @Override
    public void setState(State state) {
        // Checked and Unchecked clear the indeterminate flag but leave allowIndeterminate as it
        // was. Undefined turns allowIndeterminate on first so the indeterminate flag takes effect.
        // A null state makes the switch throw NullPointerException.
        switch (state) {
            case Checked:
                nativeComponent.setSelected(true);
                nativeComponent.setIndeterminate(false);
                break;
            case Unchecked:
                nativeComponent.setSelected(false);
                nativeComponent.setIndeterminate(false);
                break;
            case Undefined:
                nativeComponent.setAllowIndeterminate(true);
                nativeComponent.setIndeterminate(true);
                break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        nativeComponent.setDisable(!enabled);
    }

    @Override
    public void setProperty(MutableProperty<Boolean> on) {
        // Removes the previous binding before adding the new one, so the control never follows two
        // properties. With null, the control is left unbound and selectedProperty returns null.
        if (registration != null) {
            registration.removeHandler();
            registration = null;
        }
        selected = on;
        if (on != null) {
            registration = JavaFXPropertyHelper.bindBidirectional(on, nativeComponent.selectedProperty());
        }
    }

    public Node getNativeComponent() {
        return nativeComponent;
    }
}
