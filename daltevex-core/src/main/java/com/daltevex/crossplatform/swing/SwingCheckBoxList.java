/*
 * Shows the values as a plain JList, four rows high, inside a scroll pane, backed by a
 * SingleSelectionComboBoxModel built from the selection and the values.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.crossplatform.CPCheckBoxList;
import com.daltevex.selection.swing.SingleSelectionComboBoxModel;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class SwingCheckBoxList<E> extends AbstractSwingComponent<JComponent> implements CPCheckBoxList<JComponent, E> {

	private final JScrollPane nativeComponent;
	/**
	 * Kept only for setup; callers get the scroll pane, not the list.
	 */
	private final JList list;

	public SwingCheckBoxList(final MutableSingleSelection<E> selection, Iterable<E> values) {
		final SingleSelectionComboBoxModel<E> model = new SingleSelectionComboBoxModel<>(selection, values);
		list = new JList(model);
		// The list's selection is the model's, so it follows and sets the single selection.
		list.setSelectionModel(model);
		list.setVisibleRowCount(4);
		// The scroll pane is the native component, so the list is placed together with its
		// scrollbars.
		nativeComponent = new MJScrollPane(list);
	}


	@Override
	public JComponent getNativeComponent() {
		return nativeComponent;
	}
}
