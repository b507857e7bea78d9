/*
 * Wraps a JCheckBox whose selection is stored in a Boolean property through a
 * BooleanPropertyButtonModel. The box is enabled only while a property is set. getState and
 * setState map the two-way Swing selection onto the three-valued CPCheckBox.State.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.common.properties.MutableProperty;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.properties.swing.BooleanPropertyButtonModel;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class SwingCheckBox extends AbstractSwingComponent<JComponent> implements CPCheckBox<JComponent> {

	private final JCheckBox nativeComponent;

	public SwingCheckBox(String label, final MutableProperty<Boolean> property) {
		nativeComponent = label != null ? new JCheckBox(label) : new JCheckBox();
		setProperty(property);
	}

	public SwingCheckBox(final MutableProperty<Boolean> property) {
		this(null, property);
	}

	@Override
	public void setProperty(MutableProperty<Boolean> property) {
		if (property != null) {
			nativeComponent.setModel(new BooleanPropertyButtonModel(property));
		}
		nativeComponent.setEnabled(property != null);
	}

	@Override
	public State getState() {
		if (nativeComponent.isSelected()) {
			return CPCheckBox.State.Checked;
		} else {
			return CPCheckBox.State.Unchecked;
		}
	}

	@Override
	public void setState(State state) {
		// Undefined is shown as unchecked, so a later getState returns Unchecked; a null state
		// throws from the enum switch.
		switch (state) {
			case Checked:
				nativeComponent.setSelected(true);
				break;
			case Unchecked:
				nativeComponent.setSelected(false);
				break;
			case Undefined:
				nativeComponent.setSelected(false);
				break;
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		nativeComponent.setEnabled(enabled);
	}

	@Override
	public JComponent getNativeComponent() {
		return nativeComponent;
	}
}
