/*
 * Presents a JButton filled with a colour, whose clicks run a fixed Command through a listener
 * made by actionListeners.create and tied to the button. The command is captured once, so a null
 * command throws only when the button is clicked.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.common.command.Command;
import com.daltevex.crossplatform.CPColorButton;
import com.daltevex.helper.WeakActionListeners;
import com.daltevex.igraphics.CPColor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

public class SwingColorButton extends AbstractSwingComponent<JComponent> implements CPColorButton<JComponent, Color> {

	private final JButton nativeComponent;
	private final WeakActionListeners actionListeners = new WeakActionListeners();

	public SwingColorButton(final CPColor<Color> color, final Command command) {
		nativeComponent = new JButton();
		// The colour is read only here, when the button is built.
		nativeComponent.setBackground(color.getNativeColor());
		nativeComponent.addActionListener(actionListeners.create(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				command.execute();
			}
		}, nativeComponent));
	}

	@Override
	public JComponent getNativeComponent() {
		return nativeComponent;
	}
}
