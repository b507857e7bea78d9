/*
 * Keeps a JavaFX Font property and four controls (family, size, bold, italic) in step in both
 * directions. A change to any control rebuilds a font from all four and sets it as the value. A
 * change of the value writes that font's parts back into the controls. The updating flag is set
 * only while the controls are written, so those writes do not each fire updateValue and rebuild
 * the font from half-updated controls.
 */
package com.daltevex.crossplatform.javafx.fontpicker;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.HBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;

/**
 * Picks a font by family, size, bold and italic. The chosen font is the value of
 * {@link #valueProperty()}; setting the value updates the controls.
 */
public class FontPicker extends HBox {

    private final ObjectProperty<Font> value = new SimpleObjectProperty<>(this, "value");

    private final ComboBox<String> family = new ComboBox<>();
    /**
     * Sizes run from 1 to 400 in steps of 1, starting at the default font's size; the spinner is
     * made editable below, so sizes can also be typed.
     */
    private final Spinner<Double> size = new Spinner<>(1.0, 400.0, Font.getDefault().getSize(), 1.0);
    private final ToggleButton bold = new ToggleButton("B");
    private final ToggleButton italic = new ToggleButton("I");

    /**
     * Set while the controls are being updated from the value, so they do not write it back.
     */
    private boolean updating;

    public FontPicker() {
        super(4);
        getStyleClass().add("font-picker");
        family.getItems().setAll(Font.getFamilies());
        size.setEditable(true);
        size.setPrefWidth(80);
        bold.setStyle("-fx-font-weight: bold");
        italic.setStyle("-fx-font-style: italic");
        getChildren().addAll(family, size, bold, italic);

        family.valueProperty().addListener((o, oldValue, newValue) -> updateValue());
        size.valueProperty().addListener((o, oldValue, newValue) -> updateValue());
        bold.selectedProperty().addListener((o, oldValue, newValue) -> updateValue());
        italic.selectedProperty().addListener((o, oldValue, newValue) -> updateValue());
        // This listener is added before the value is first set, so the default font set at the end
        // of the constructor fills the controls.
        value.addListener((o, oldValue, newValue) -> updateControls(newValue));

        value.set(Font.getDefault());
    }

    public ObjectProperty<Font> valueProperty() {
        return value;
    }

    private void updateControls(Font font) {
        if (font == null) {
            return;
        }
        updating = true;
        try {
            family.setValue(font.getFamily());
            // The spinner is written through its value factory, since the Spinner's own value
            // property is read-only.
            size.getValueFactory().setValue(font.getSize());
            // The style names the weight and posture, e.g. "Bold Italic".
            String style = font.getStyle().toLowerCase();
            bold.setSelected(style.contains("bold"));
            italic.setSelected(style.contains("italic") || style.contains("oblique"));
        } finally {
            updating = false;
        }
    }

    private void updateValue() {
        // Nothing is built while the controls follow the value, or until both a family and a size
        // are known.
        if (updating || family.getValue() == null || size.getValue() == null) {
            return;
        }
        // Only BOLD or NORMAL and ITALIC or REGULAR are asked for, and Font.font picks the closest
        // face it finds. When the font it returns differs from the current value, the value's
        // listener writes it back into the controls.
        value.set(Font.font(family.getValue(),
                bold.isSelected() ? FontWeight.BOLD : FontWeight.NORMAL,
                italic.isSelected() ? FontPosture.ITALIC : FontPosture.REGULAR,
                size.getValue()));
    }
}
