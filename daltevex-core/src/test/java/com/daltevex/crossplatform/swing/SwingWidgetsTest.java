/*
 * Drives each Swing widget through its native component, either by clicking with doClick(0) or by
 * setting the Swing model, and then reads the property or selection behind it. It also goes the
 * other way, setting the model and checking the component. The check box list is reached through
 * its scroll pane's viewport to get at the JList.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.igraphics.swing.SwingColor;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Swing widgets as a user meets them: clicks run commands, and each widget shows and sets its
 * model.
 */
class SwingWidgetsTest {

    @Test
    void buttonsRunTheirCommandOnAClick() {
        AtomicInteger runs = new AtomicInteger();
        SwingButton button = new SwingButton(new SimpleProperty<>("Run"));
        ((AbstractButton) button.getNativeComponent()).doClick(0);
        // The earlier click came before any command was set and must do nothing, so only the click
        // after setCommand counts toward the 1.
        button.setCommand(runs::incrementAndGet);
        ((AbstractButton) button.getNativeComponent()).doClick(0);
        assertEquals(1, runs.get());

        // The colour button takes its command in the constructor and shares the counter, so one
        // click brings it to 2.
        SwingColorButton colorButton = new SwingColorButton(new SwingColor(Color.RED), runs::incrementAndGet);
        ((AbstractButton) colorButton.getNativeComponent()).doClick(0);
        assertEquals(2, runs.get());
        // The button shows its colour as its background.
        assertEquals(Color.RED, colorButton.getNativeComponent().getBackground());
    }

    @Test
    void checkBoxShowsAndWritesItsProperty() {
        SimpleProperty<Boolean> on = new SimpleProperty<>(true);
        JCheckBox box = (JCheckBox) new SwingCheckBox("On", on).getNativeComponent();
        assertTrue(box.isSelected());

        // The click unchecks the box and writes false into the property.
        box.doClick(0);
        assertFalse(on.getValue());
        // Setting the property back updates the box, so the binding works both ways.
        on.setValue(true);
        assertTrue(box.isSelected());
    }

    @Test
    void comboBoxAndListFollowAndSetTheSingleSelection() {
        SimpleSingleSelection<String> selection = new SimpleSingleSelection<>("b");
        List<String> values = List.of("a", "b", "c");
        JComboBox<?> combo = (JComboBox<?>) new SwingComboBox<>(selection, values).getNativeComponent();
        JList<?> list = (JList<?>) ((JScrollPane) new SwingCheckBoxList<>(selection, values).getNativeComponent()).getViewport().getView();

        assertEquals(3, combo.getItemCount());
        assertEquals("b", combo.getSelectedItem());
        // b is at index 1 in the values order.
        assertEquals(1, list.getSelectedIndex());

        // The combo box and the list share one selection, so the combo writes it and the list
        // follows.
        combo.setSelectedItem("c");
        assertEquals("c", selection.getSelected());
        assertEquals(2, list.getSelectedIndex());

        // Selecting in the list writes the selection the same way, and the combo follows.
        list.setSelectedIndex(0);
        assertEquals("a", selection.getSelected());
        assertEquals("a", combo.getSelectedItem());
    }

    @Test
    void collapsibleHeaderFlipsTheCollapsedPropertyBothWays() {
        SimpleProperty<Boolean> collapsed = new SimpleProperty<>(true);
        JToggleButton toggle = (JToggleButton) new SwingCollapsibleHeader("Header", collapsed).getNativeComponent();
        // The toggle shows the opposite of the property: collapsed true leaves it unselected.
        assertFalse(toggle.isSelected());

        // The click selects the toggle and writes false, which expands the header.
        toggle.doClick(0);
        assertFalse(collapsed.getValue());
        // Setting collapsed back to true unselects the toggle again.
        collapsed.setValue(true);
        assertFalse(toggle.isSelected());
    }
}
