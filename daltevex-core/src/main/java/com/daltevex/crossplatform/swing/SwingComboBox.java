/*
 * Wraps a JComboBox whose list and selected item come from a SingleSelectionComboBoxModel over the
 * given selection and values. Items are drawn by an ItemRenderer adapted to Swing. The no-argument
 * constructor leaves the default empty model until setModel is called.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.format.CPFormat;
import com.daltevex.selection.swing.SingleSelectionComboBoxModel;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SwingComboBox<E> extends AbstractSwingComponent<JComponent> implements CPComboBox<JComponent, E> {

	private final JComboBox nativeComponent;

	public SwingComboBox() {
		this.nativeComponent = new JComboBox();
	}

	public SwingComboBox(final MutableSingleSelection<E> singleSelection, Iterable<E> values) {
		this();
		setModel(singleSelection, values);
	}

	@Override
	public void setModel(MutableSingleSelection<E> singleSelection, Iterable<E> values) {
		// Each call installs a new model, built fresh from the given selection and values.
		nativeComponent.setModel(new SingleSelectionComboBoxModel(singleSelection, values));
	}

	@Override
	public void setFormat(CPFormat<E> format) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		nativeComponent.setEnabled(enabled);
	}

	@Override
	public void setRenderer(final ItemRenderer<JComponent, E> itemRenderer) {
		// isSelected and cellHasFocus are ignored, so highlighted and plain rows look alike unless
		// the item renderer differs itself. value is null when nothing is selected and is passed
		// on unchecked.
		nativeComponent.setRenderer(new ListCellRenderer() {
			@Override
			public java.awt.Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// index is -1 when rendering the selected item in the closed combo box
				return itemRenderer.render((E) value).getNativeComponent();
			}
		});
	}

	@Override
	public JComponent getNativeComponent() {
		return nativeComponent;
	}
}
