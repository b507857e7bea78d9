/*
 * Builds each JFoenix widget from JFXFactory around a model, shows them all in one form panel, and
 * checks three things. Every widget starts at its model's value, changes made on a control reach
 * the model, and later model changes reach the control. Models are made on the test thread, while
 * the controls are shown and touched only through FX.get, FX.run and FX.await. The window is
 * hidden in a finally block even when a check fails.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFormPanel;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXColorPicker;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXListView;
import com.jfoenix.controls.JFXSlider;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Control;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The JFoenix variants of the factory's widgets.
 */
class JFXFactoryTest {

    @BeforeAll
    static void startFX() {
        // Loading FX runs its class initializer, which starts the JavaFX platform before any
        // widget is made.
        FX.start();
    }

    @Test
    void jfoenixWidgetsShowAndFollowTheirModels() {
        JFXFactory factory = JFXFactory.getInstance();
        List<String> values = List.of("a", "b", "c");
        SimpleSingleSelection<String> combo = new SimpleSingleSelection<>("b");
        SimpleSingleSelection<String> row = new SimpleSingleSelection<>("c");
        // The slider is checked against this interval's start, which is 40 at first.
        MutableBoundedInterval interval = new MutableBoundedInterval(0, 100, 40, 0);
        SimpleSelection<String> checks = new SimpleSelection<>();
        // Only a is checked at first, so the list's first check box starts on and the second off.
        checks.setSelectedState("a", true);
        SimpleProperty<Boolean> checked = new SimpleProperty<>(true);
        SimpleProperty<Boolean> on = new SimpleProperty<>(false);
        // The order of this list fixes the indexes used below: 0 combo box, 1 check list, 2
        // slider, 3 colour picker, 4 check box, 5 switch.
        List<CPComponent<Node>> widgets = List.of(factory.createComboBox(combo, values),
                factory.createCheckBoxList(row, checks, values), factory.createSlider(interval),
                factory.createColorPicker(new SimpleProperty<>(null)), factory.createCheckBox(checked), factory.createSwitch(on));
        Stage stage = FX.get(() -> {
            CPFormPanel<Node> form = factory.createFormPanel();
            widgets.forEach(widget -> form.add(factory.createLabel("Widget"), widget));
            return FX.show(form.getNativeComponent(), 400, 400);
        });
        try {
            // JFoenix skins need their --add-opens; without them none is made.
            FX.await("the skins", () -> widgets.stream().allMatch(w -> ((Control) w.getNativeComponent()).getSkin() != null));
            // The list's check boxes exist only once its cells are laid out. Sorting by layoutY
            // puts them in row order a, b, c, and the lookup is repeated until all three are
            // there.
            List<CheckBox> listChecks = FX.await("the list's check boxes", () -> {
                List<CheckBox> boxes = widgets.get(1).getNativeComponent().lookupAll(".check-box").stream()
                        .map(CheckBox.class::cast).sorted(Comparator.comparing(CheckBox::getLayoutY)).collect(Collectors.toList());
                return boxes.size() == 3 ? boxes : null;
            });
            FX.run(() -> {
                JFXComboBox<String> comboBox = (JFXComboBox<String>) widgets.get(0).getNativeComponent();
                JFXListView<String> list = (JFXListView<String>) widgets.get(1).getNativeComponent();
                JFXSlider slider = (JFXSlider) widgets.get(2).getNativeComponent();
                // Each control starts at its model: combo b, list row c, slider 40.
                assertEquals(List.of("b", "c", 40.0), List.of(comboBox.getValue(), list.getSelectionModel().getSelectedItem(), slider.getValue()));
                // Selections made on the controls are written back into the models, which the next
                // check reads.
                comboBox.getSelectionModel().select("c");
                list.getSelectionModel().select("a");
                slider.setValue(70);
                assertEquals(List.of("c", "a", 70.0), List.of(combo.getSelected(), row.getSelected(), interval.getStart()));
                combo.setSelected("a");
                row.setSelected("b");
                assertEquals(List.of("a", "b"), List.of(comboBox.getValue(), list.getSelectionModel().getSelectedItem()));
                assertTrue(widgets.get(3).getNativeComponent() instanceof JFXColorPicker);

                // The check box, the switch and the list's checks follow their models both ways.
                JFXCheckBox box = (JFXCheckBox) widgets.get(4).getNativeComponent();
                JFXCheckBox toggle = (JFXCheckBox) widgets.get(5).getNativeComponent();
                assertEquals(List.of(true, false, true, false), List.of(box.isSelected(), toggle.isSelected(),
                        listChecks.get(0).isSelected(), listChecks.get(1).isSelected()));
                checked.setValue(false);
                on.setValue(true);
                checks.setSelectedState("a", false);
                assertEquals(List.of(false, true, false), List.of(box.isSelected(), toggle.isSelected(), listChecks.get(0).isSelected()));
                // fire acts like a click: the box goes from false to true and the switch from true
                // to false, and b's check turns on, leaving only b after a was cleared above.
                box.fire();
                toggle.fire();
                listChecks.get(1).fire();
                assertEquals(List.of(true, false, Set.of("b")), List.of(checked.getValue(), on.getValue(), checks.getSelectedElements()));
            });
        } finally {
            FX.run(stage::hide);
        }
    }
}
