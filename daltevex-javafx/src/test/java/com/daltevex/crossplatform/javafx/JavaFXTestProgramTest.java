package com.daltevex.crossplatform.javafx;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Slider;
import javafx.scene.control.Spinner;
import javafx.scene.control.TabPane;
import javafx.scene.control.TreeView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.controlsfx.control.CheckListView;
import org.controlsfx.control.ToggleSwitch;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The JavaFXTest program: its window, the drawing tab and the form whose values label follows the
 * widgets.
 */
class JavaFXTestProgramTest {

    @Test
    void windowShowsTheDrawingAndAFormWhoseValuesFollowTheWidgets() {
        Stage stage = FX.get(() -> {
            Stage s = new Stage();
            new JavaFXTest().start(s);
            return s;
        });
        try {
            ApplicationModel model = ApplicationModelFactory.HIGHD_API_V1;
            // Each part is checked alone, with the whole title as the failure message.
            for (String part : new String[]{model.getName(), model.getVersion(), model.getCopyright(), model.getEdition()}) {
                assertTrue(stage.getTitle().contains(part), stage.getTitle());
            }
            TabPane tabs = (TabPane) stage.getScene().getRoot();
            assertEquals(List.of("Drawing", "Test"), tabs.getTabs().stream().map(tab -> tab.getText()).collect(Collectors.toList()));

            // The middle of the drawing's orange rectangle.
            Node drawing = tabs.getTabs().get(0).getContent();
            // Samples the point at 3/16 of the width and 1/3 of the height; in a 400 by 300
            // drawing that is pixel (75, 100), which must be opaque 0xffffc800.
            FX.await("the drawing", () -> drawing.snapshot(null, null).getPixelReader().getArgb((int) drawing.getLayoutBounds().getWidth() * 3 / 16,
                    (int) drawing.getLayoutBounds().getHeight() / 3) == 0xffffc800);

            GridPane form = (GridPane) ((ScrollPane) tabs.getTabs().get(1).getContent()).getContent();
            // get fails if no label's text starts with Button presses.
            Label values = (Label) form.getChildren().stream()
                    .filter(n -> n instanceof Label && ((Label) n).getText().startsWith("Button presses")).findFirst().get();
            // The tree opens its Areas group to show the selected Oval.
            TreeView<?> tree = find(form, TreeView.class).get(0);
            FX.await("the tree's selection", () -> tree.getSelectionModel().getSelectedItem() != null
                    && tree.getSelectionModel().getSelectedItem().getValue().equals("Oval"));
            // All changes run in one FX task; the label may be rewritten later, so the check below
            // polls.
            FX.run(() -> {
                find(form, Button.class).get(0).fire();
                find(form, CheckBox.class).get(0).fire();
                find(form, ToggleSwitch.class).get(0).setSelected(true);
                // The radio group is the first HBox whose first child is a RadioButton; firing its
                // third button selects Line.
                HBox radios = find(form, HBox.class).stream().filter(box -> box.getChildren().get(0) instanceof RadioButton).findFirst().get();
                ((RadioButton) radios.getChildren().get(2)).fire();
                find(form, ComboBox.class).get(0).getSelectionModel().select("Oval");
                find(form, CheckListView.class).get(0).getCheckModel().check("Line");
                // Every spinner takes one step, which should give the integer 4 and the double 3.5
                // shown in the label.
                find(form, Spinner.class).forEach(Spinner::increment);
                find(form, Slider.class).get(0).setValue(70);
                find(form, ColorPicker.class).get(0).setValue(Color.RED);
            });
            // Each expected fragment must appear somewhere in the label text, in any order.
            FX.await("the values label", () -> List.of("Button presses: 1", "check box: false", "switch: true",
                    "radio buttons: Line", "combo box: Oval", "checked [Oval, Line]", "integer spinner: 4",
                    "double spinner: 3.5", "slider: 70", "rgba(255, 0, 0, 255)").stream().allMatch(values.getText()::contains));
        } finally {
            FX.run(stage::hide);
        }
    }

    private static <T> List<T> find(GridPane form, Class<T> type) {
        // Only direct children of the grid are searched, so a control nested inside another node
        // is not found.
        return form.getChildren().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }
}
