package com.daltevex.crossplatform.swing;

import com.daltevex.crossplatform.CPComponent;

import javax.swing.JComponent;

/**
 * Base class of the Swing components.
 */
public abstract class AbstractSwingComponent<Component extends JComponent> implements CPComponent<Component> {

    /**
     * Client property holding the style classes, separated by spaces, for look and feels that
     * style components by class.
     */
    public static final String STYLE_CLASS_PROPERTY = "FlatLaf.styleClass";

    @Override
    public void setStyleClass(String... styleClasses) {
        setStyleClass(this, styleClasses);
    }

    /**
     * Replaces the style classes of the component's native component.
     */
    public static void setStyleClass(CPComponent<? extends JComponent> component, String... styleClasses) {
        component.getNativeComponent().putClientProperty(STYLE_CLASS_PROPERTY, String.join(" ", styleClasses));
    }
}
