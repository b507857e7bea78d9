/*
 * Drives the colour-map panel on the JavaFX thread through FX and reaches its nodes by position.
 * Tab 0, Predefined, is a BorderPane with the palette ComboBox at the top; tabs 1 and 2, Custom
 * and Categorical, hold tables of colour pickers. One test starts the program's application class
 * and checks its window. The other shows the editor factory's panel and checks that choosing a
 * predefined palette, editing a custom colour and editing a category colour each change the single
 * categorical map the panel holds.
 */
package com.daltevex.colormap.javafx;

import com.daltevex.colormap.CategoricalColorMap;
import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.crossplatform.javafx.FX;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.javafx.JavaFXColor;
import com.daltevex.palette.MutablePalette;
import com.daltevex.palette.javafx.JavaFXPaletteFactory;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.image.PixelReader;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The colour-map panel as the program shows it, and its three editors working on one colour map.
 */
class JavaFXColorMapPanelTest {

    @Test
    void mainShowsThePanelWithPalettesDrawnAsStrips() {
        Stage stage = FX.get(() -> {
            Stage s = new Stage();
            // start builds the scene, so it runs inside FX.get, and the stage is handed back to
            // the test thread.
            new JavaFXColorMapPanel.MyApplication().start(s);
            return s;
        });
        try {
            assertEquals("Hello World!", stage.getTitle());
            TabPane tabs = (TabPane) ((BorderPane) stage.getScene().getRoot()).getCenter();
            assertEquals(List.of("Predefined", "Custom", "Categorical"), tabs.getTabs().stream().map(Tab::getText).toList());
            ComboBox<MutablePalette<Color>> combo = combo(tabs);
            assertEquals(JavaFXPaletteFactory.getInstance().getPredefinedPalettes().size(), combo.getItems().size());
            MutablePalette<Color> shown = combo.getValue();
            // The strip is drawn only after layout, so the check polls; a graphic under 20 pixels
            // wide counts as not ready yet.
            FX.await("the palette strips", () -> {
                Node strips = combo.getButtonCell().getGraphic();
                int width = (int) strips.getLayoutBounds().getWidth();
                if (width < 20) {
                    return false;
                }
                PixelReader pixels = strips.snapshot(null, null).getPixelReader();
                // Pixel 2 from the left must be palette colour 0 and pixel width - 3 palette
                // colour 1, both on row 5; for a 100-pixel strip these are columns 2 and 97.
                return pixels.getColor(2, 5).equals(shown.getColor(0).getNativeColor())
                        && pixels.getColor(width - 3, 5).equals(shown.getColor(1).getNativeColor());
            });
        } finally {
            FX.run(stage::hide);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void editorsChangeTheSharedColorMap() {
        ColorMapPanel<?, Node, Color> panel = FX.get(() -> JavaFXColorMapEditorFactory.getInstance().createColorMapPanel());
        // The cast to a map with Object keys lets the string categories below be passed to
        // getColor.
        CategoricalColorMap<Object, Color> map = (CategoricalColorMap<Object, Color>) panel.getColorMap();
        TabPane tabs = (TabPane) panel.getNativeComponent();
        Stage stage = FX.get(() -> FX.show(new BorderPane(tabs), 300, 250));
        try {
            // The categorical tab lists each category as soon as the map meets it.
            FX.run(() -> List.of("a", "b", "c").forEach(map::getColor));
            assertEquals(List.of("a", "b", "c"), categories(tabs));
            FX.run(() -> map.getColor("d"));
            assertEquals(List.of("a", "b", "c", "d"), categories(tabs));

            ComboBox<MutablePalette<Color>> combo = combo(tabs);
            // Item 4 of the predefined list. Its first two colours are kept before selection so
            // the test can show later that custom edits leave this palette unchanged.
            MutablePalette<Color> chosen = combo.getItems().get(4);
            List<CPColor<Color>> original = List.of(chosen.getColorAt(0), chosen.getColorAt(1));
            FX.run(() -> combo.getSelectionModel().select(chosen));
            // Selecting a palette makes it the map's palette, so b, the second category met, takes
            // colour 1.
            assertEquals(chosen.getColorAt(1), map.getColor("b"));

            // A custom edit changes the map's palette, not the one the predefined list shows.
            ColorPicker first = picker(tabs, 1, 0);
            // Custom tab, row 0: this edits the palette colour at index 0, which category a uses.
            FX.run(() -> first.setValue(Color.RED));
            assertEquals(new JavaFXColor(Color.RED), map.getPalette().getColorAt(0));
            assertEquals(new JavaFXColor(Color.RED), map.getColor("a"));
            assertEquals(original, List.of(chosen.getColorAt(0), chosen.getColorAt(1)));
            // Selecting the predefined palette again brings back its untouched first colour for a.
            FX.run(() -> combo.getSelectionModel().select(chosen));
            assertEquals(original.get(0), map.getColor("a"));

            ColorPicker b = picker(tabs, 2, 1);
            // The categorical tab's picker in row 1, for b, starts at b's current colour.
            assertEquals(chosen.getColorAt(1).getNativeColor(), FX.get(b::getValue));
            FX.run(() -> b.setValue(Color.LIME));
            assertEquals(new JavaFXColor(Color.LIME), map.getColor("b"));
            // Giving b its own colour leaves a's palette colour as it was.
            assertEquals(original.get(0), map.getColor("a"));
        } finally {
            FX.run(stage::hide);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> categories(TabPane tabs) {
        // Tab 2 holds the category table; its items are row indexes, and column 0 yields each
        // row's category.
        TableView<Integer> table = (TableView<Integer>) tabs.getTabs().get(2).getContent();
        return FX.get(() -> table.getItems().stream().<Object>map(row -> table.getColumns().get(0).getCellData(row)).toList());
    }

    @SuppressWarnings("unchecked")
    private static ComboBox<MutablePalette<Color>> combo(TabPane tabs) {
        return (ComboBox<MutablePalette<Color>>) ((BorderPane) tabs.getTabs().get(0).getContent()).getTop();
    }

    /**
     * Shows the tab and waits for the colour picker in the table row.
     */
    private static ColorPicker picker(TabPane tabs, int tab, int row) {
        // Selecting the tab first lets its table lay out and make cells. Cells can be reused or
        // hidden, so each picker is traced up to its TableCell, and only a visible cell whose
        // index equals the wanted row counts.
        FX.run(() -> tabs.getSelectionModel().select(tab));
        Node table = tabs.getTabs().get(tab).getContent();
        return FX.await("the colour cell", () -> {
            for (Node node : table.lookupAll(".color-picker")) {
                Node cell = node;
                while (cell != null && !(cell instanceof TableCell)) {
                    cell = cell.getParent();
                }
                if (cell != null && cell.isVisible() && ((TableCell<?, ?>) cell).getIndex() == row) {
                    return (ColorPicker) node;
                }
            }
            // Returning null makes FX.await ask again after a short pause.
            return null;
        });
    }
}
