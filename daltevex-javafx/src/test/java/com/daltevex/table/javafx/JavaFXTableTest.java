/*
 * Builds a two-column data frame, shows it in a JavaFX table at 400 by 200, and waits until the
 * visible cell texts match the frame. Rows are then added and values changed to check the table
 * follows the frame, and the constrained resize policy is checked to spread the columns over most
 * of the width. The stage is hidden in a finally block whatever the outcome.
 */
package com.daltevex.table.javafx;

import com.daltevex.crossplatform.javafx.FX;
import com.daltevex.molap.dataframe.SimpleDataFrame;
import com.daltevex.table.Table;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.scene.Node;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The JavaFX table shows a data frame, follows its changes and shares its width among the columns.
 */
class JavaFXTableTest {

    @Test
    void tableShowsTheFrameFollowsItsChangesAndSharesTheWidth() {
        // Rows are keyed by Integer, columns by the String ids "name" and "size"; the header texts
        // come from the labels.
        SimpleDataFrame<Integer, String, Object> frame = new SimpleDataFrame<>();
        frame.addColumn("name", "Name", String.class);
        frame.addColumn("size", "Size", Double.class);
        frame.addRow(1, "alpha", 1234.5);
        Table<Node, Color, Table.CellRenderer<Node, Integer, String>, Integer, String, Object> table =
                FX.get(() -> JavaFXTableFactory.getInstance().createTable());
        TableView<?> view = (TableView<?>) table.getNativeComponent();
        // Expected numbers are formatted with the default locale's NumberFormat, so the test does
        // not depend on a locale's separators.
        NumberFormat format = NumberFormat.getInstance();
        Stage stage = FX.get(() -> {
            table.setModel(frame, null);
            table.setColumnResizePolicy(Table.ColumnResizePolicy.Constrained);
            return FX.show(view, 400, 200);
        });
        try {
            assertEquals(List.of("Name", "Size"), view.getColumns().stream().map(TableColumn::getText).toList());
            FX.await("the cells", () -> texts(view).equals(Set.of("alpha", format.format(1234.5))));
            // The columns must together take more than 300 of the 400 pixels, which the
            // Constrained policy set above gives them.
            FX.await("the shared width", () -> view.getColumns().stream().mapToDouble(TableColumn::getWidth).sum() > 300);

            FX.run(() -> {
                frame.addRow(2, "beta", 2.0);
                frame.setValueAt(1, "name", "gamma");
            });
            // This change is made outside FX.run, unlike the two above; the table must still show
            // it.
            frame.setValueAt(2, "size", 3.0);
            // "alpha" is gone because row 1 was renamed to "gamma", and row 2's size now shows as
            // 3 instead of 2.
            FX.await("the changed cells", () -> texts(view).equals(Set.of("gamma", "beta", format.format(3), format.format(1234.5))));
        } finally {
            // Hidden in finally so a failed wait does not leave the window open.
            FX.run(stage::hide);
        }
    }

    /**
     * The texts of the cells that show a row.
     */
    private static Set<String> texts(TableView<?> view) {
        // A set, so texts shown in more than one cell count once.
        Set<String> texts = new HashSet<>();
        for (Node node : view.lookupAll(".table-cell")) {
            TableCell<?, ?> cell = (TableCell<?, ?>) node;
            // Cells kept for scrolling may have an index of -1 or past the last item, or no text;
            // only cells showing a real row are counted.
            if (cell.isVisible() && cell.getIndex() >= 0 && cell.getIndex() < view.getItems().size() && cell.getText() != null) {
                texts.add(cell.getText());
            }
        }
        return texts;
    }
}
