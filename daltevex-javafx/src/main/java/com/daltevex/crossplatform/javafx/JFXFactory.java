/*
 * Swaps JFoenix controls into the JavaFX factory for combo boxes, check box lists, color pickers,
 * check boxes, switches and sliders; every other component comes from the inherited JavaFX factory
 * methods. Each override forwards its arguments to the matching wrapper, whose constructor does
 * the wiring to the models.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPCheckBoxList;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPSlider;
import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.igraphics.CPColor;

import javafx.scene.Node;
import javafx.scene.paint.Color;

/**
 * JavaFX factory of JFoenix components.
 */
public class JFXFactory extends JavaFXFactory {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static JFXFactory ourInstance = new JFXFactory();

    public static JFXFactory getInstance() {
        return ourInstance;
    }

    private JFXFactory() {
    }

    @Override
    public <E> CPComboBox<Node, E> createComboBox(MutableSingleSelection<E> selection, Iterable<E> values) {
        // The combo box comes back already filled and linked to the selection.
        return new JFXComboBox<>(selection, values);
    }

    @Override
    public <E> CPCheckBoxList<Node, E> createCheckBoxList(MutableSingleSelection<E> selection, MutableSelection<E> checks, Iterable<E> values) {
        return new JFXCheckBoxList<>(selection, checks, values);
    }

    @Override
    public CPColorPicker<Node, Color> createColorPicker() {
        return new JFXColorPicker();
    }

    @Override
    public CPColorPicker<Node,Color> createColorPicker(MutableProperty<CPColor<Color>> color) {
        return new JFXColorPicker(color);
    }

    @Override
    public CPCheckBox<Node> createCheckBox(String label, MutableProperty<Boolean> on) {
        return new JFXCheckBox(label, on);
    }

    @Override
    public CPCheckBox<Node> createCheckBox(MutableProperty<Boolean> on) {
        return new JFXCheckBox(on);
    }

    @Override
    public CPSwitch<Node> createSwitch() {
        // Without a property the switch starts unbound.
        return new JFXSwitch();
    }

    @Override
    public CPSwitch<Node> createSwitch(MutableProperty<Boolean> on) {
        return new JFXSwitch(on);
    }

    @Override
    public CPSlider<Node> createSlider(MutableBoundedInterval interval) {
        // The slider's range and starting value are read from the interval when it is built.
        return new JFXSlider(interval);
    }
}
