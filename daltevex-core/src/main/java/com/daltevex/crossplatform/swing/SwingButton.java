/*
 * Presents a JButton as a cross-platform button whose clicks run whatever Command is set at that
 * moment. Both constructors register the single actionListener through actionListeners.create,
 * tied to the button. The Property constructor also keeps the label in step with the property's
 * value. setCommand may be called before or after the button is shown.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.common.command.Command;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.helper.WeakActionListeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

public class SwingButton extends AbstractSwingComponent<JComponent> implements CPButton<JComponent> {

    private final JButton nativeComponent;

    /**
     * Read on each click rather than captured, so a later setCommand takes effect on the next
     * click; while it is null, clicks do nothing but the button stays enabled.
     */
    private Command command;

    private final WeakActionListeners actionListeners = new WeakActionListeners();

    private final ActionListener actionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (command != null) {
                command.execute();
            }
        }
    };

    public SwingButton(String text) {
        nativeComponent = new JButton(text);
        nativeComponent.addActionListener(actionListeners.create(actionListener, nativeComponent));
    }

    public SwingButton(Property<String> text) {
        // Starts from the property's current text; the listener below then copies each new value
        // onto the button.
        nativeComponent = new JButton(text.getValue());
        text.addPropertyListener(new PropertyListener<String>() {
            @Override
            public void propertyChanged(PropertyEvent<String> event) {
                nativeComponent.setText(event.getNewValue());
            }
        });
        nativeComponent.addActionListener(actionListeners.create(actionListener, nativeComponent));
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    @Override
    public void setEnabled(boolean enabled) {
        nativeComponent.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        nativeComponent.setVisible(visible);
    }

    @Override
    public JComponent getNativeComponent() {
        return nativeComponent;
    }
}
