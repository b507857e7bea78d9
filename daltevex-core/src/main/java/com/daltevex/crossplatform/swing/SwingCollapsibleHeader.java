/*
 * Shows a collapsible section's header as a toggle button kept in two-way step with a collapsed
 * flag, where selected means expanded. A property change sets the button, and a click writes the
 * property back. The loop ends because setting a toggle button to the state it already has fires
 * no item event.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.crossplatform.CPCollapsibleHeader;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class SwingCollapsibleHeader extends AbstractSwingComponent<JComponent> implements CPCollapsibleHeader<JComponent> {

    private final JToggleButton button;

    public SwingCollapsibleHeader(String text, final MutableProperty<Boolean> collapsedProperty) {
        // The client property is set again after each look-and-feel update, since updateUI
        // reinstalls the UI.
        button = new JToggleButton(text) {
            @Override
            public void updateUI() {
                super.updateUI();
                putClientProperty("JButton.segmentPosition", "middle");
            }
        };

        // Inverted: collapsed true leaves the button unselected. This runs before the item
        // listener is added, so it writes nothing back, and a null value throws on unboxing.
        button.setSelected(!collapsedProperty.getValue());

        // react to collapsed property
        collapsedProperty.addPropertyListener(new PropertyListener<Boolean>() {
            @Override
            public void propertyChanged(PropertyEvent<Boolean> event) {
                // Reads the property itself rather than the event's new value, so the button
                // matches the property's state at that moment.
                button.setSelected(!collapsedProperty.getValue());
            }
		});

        // action when button is clicked
        button.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // An ItemEvent reports only SELECTED or DESELECTED; selecting expands, so
                // collapsed becomes false.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    collapsedProperty.setValue(Boolean.FALSE);
                } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                    collapsedProperty.setValue(Boolean.TRUE);
                }
            }
        });

        button.setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public JComponent getNativeComponent() {
        return button;
    }
}
