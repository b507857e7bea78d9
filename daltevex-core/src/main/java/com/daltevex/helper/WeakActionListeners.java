package com.daltevex.helper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * Lets a component call listeners without keeping them alive. The owner of this object holds the
 * listeners through it; the component only gets a proxy that refers to its listener weakly. Once
 * the owner and its listeners are gone, the proxy removes itself from the component on the next
 * event.
 */
public class WeakActionListeners {

    private final List<ActionListener> listeners = new ArrayList<>();

    /**
     * @return the proxy to add to the component
     */
    public synchronized ActionListener create(ActionListener listener, AbstractButton component) {
        listeners.add(listener);
        return new WeakActionListener(listener, component);
    }

    private static class WeakActionListener implements ActionListener {
        private final WeakReference<ActionListener> listener;
        private final AbstractButton component;

        WeakActionListener(ActionListener listener, AbstractButton component) {
            this.listener = new WeakReference<>(listener);
            this.component = component;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            ActionListener l = listener.get();
            if (l != null) {
                l.actionPerformed(e);
            } else {
                component.removeActionListener(this);
            }
        }
    }
}
