/*
 * Shows a data frame in a JavaFX TableView and keeps it current by listening to the frame.
 * setModel moves the listener from the old frame to the new one and rebuilds the view. After that,
 * each frame event either refreshes the shown values or, on a structure change, rebuilds the
 * columns and rows. Each change to the view goes through runOnFXThread. Cells ask the renderer
 * once per row and column for a component and keep it in components until the next structural
 * update, so repaints reuse the same node.
 */
package com.daltevex.table.javafx;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.javafx.AbstractJavaFXComponent;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.table.Table;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.Node;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.paint.Color;

/**
 * A TableView over a data frame: one column per frame column, one row per frame row. Cells show
 * the renderer's component when it gives one, else the formatted value.
 */
public class JavaFXTable<Row, Column, Value> extends AbstractJavaFXComponent<Node>
        implements Table<Node, Color, Table.CellRenderer<Node, Row, Column>, Row, Column, Value> {
    private final TableView<Row> tableView = new TableView<>();
    /**
     * Numeric cell values are formatted with the default locale's number format.
     */
    private final NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * Rendered cell components, kept so that a refresh does not replace a component in use.
     */
    private final Map<Row, Map<Column, Node>> components = new HashMap<>();
    /**
     * Holds the column list the TableView was last built for; update compares it to skip
     * rebuilding columns that did not change.
     */
    private List<Column> shownColumns = new ArrayList<>();
    private DataFrame<Row, Column, Value> dataFrame;
    private CellRenderer<Node, Row, Column> renderer;

    /**
     * Frame events may arrive on any thread, so they are handed to runOnFXThread before the view
     * is touched.
     */
    private final DataFrameListener listener = event -> runOnFXThread(() -> update(event.isStructureChanged()));

    @Override
    public void setModel(DataFrame<Row, Column, Value> dataFrame, CellRenderer<Node, Row, Column> renderer) {
        runOnFXThread(() -> {
            if (this.dataFrame != null) {
                this.dataFrame.removeDataFrameListener(listener);
            }
            this.dataFrame = dataFrame;
            this.renderer = renderer;
            // Cleared because each built column reads from the frame it was made with. A new frame
            // with the same column list as the old one therefore still gets new columns.
            shownColumns = new ArrayList<>();
            if (dataFrame != null) {
                dataFrame.addDataFrameListener(listener);
            }
            update(true);
        });
    }

    @Override
    public void setColumnResizePolicy(ColumnResizePolicy policy) {
        runOnFXThread(() -> tableView.setColumnResizePolicy(policy == ColumnResizePolicy.Constrained
                ? TableView.CONSTRAINED_RESIZE_POLICY : TableView.UNCONSTRAINED_RESIZE_POLICY));
    }

    @Override
    public Node getNativeComponent() {
        return tableView;
    }

    /**
     * Rows or columns changed: the columns are built again only when they differ, the rows always.
     * Otherwise only the shown values are read again.
     */
    private void update(boolean structureChanged) {
        if (!structureChanged) {
            tableView.refresh();
            return;
        }
        // Cached components belong to the old rows and columns, so they are dropped and rendered
        // anew on demand.
        components.clear();
        List<Column> columns = dataFrame != null ? new ArrayList<>(dataFrame.getColumns()) : new ArrayList<>();
        // Columns are rebuilt only when the list differs or the view has none yet. For example, a
        // frame that only added rows keeps its TableColumns and just gets new items.
        if (!columns.equals(shownColumns) || tableView.getColumns().isEmpty()) {
            shownColumns = columns;
            List<TableColumn<Row, Value>> tableColumns = new ArrayList<>();
            for (Column column : columns) {
                tableColumns.add(createColumn(column));
            }
            tableView.getColumns().setAll(tableColumns);
        }
        if (dataFrame != null) {
            tableView.getItems().setAll(dataFrame.getRows());
        } else {
            tableView.getItems().clear();
        }
        tableView.refresh();
    }

    private TableColumn<Row, Value> createColumn(final Column column) {
        // The frame is captured here, so this column keeps reading from the frame that was current
        // when it was built.
        final DataFrame<Row, Column, Value> frame = dataFrame;
        TableColumn<Row, Value> tableColumn = new TableColumn<>(frame.getColumnName(column));
        tableColumn.setCellValueFactory(features -> new ReadOnlyObjectWrapper<>(frame.getValueAt(features.getValue(), column)));
        tableColumn.setCellFactory(c -> new TableCell<Row, Value>() {
            @Override
            protected void updateItem(Value item, boolean empty) {
                super.updateItem(item, empty);
                int index = getIndex();
                Node graphic = null;
                // A cell whose index lies outside the items gets no component, and its row is not
                // looked up.
                if (!empty && index >= 0 && index < tableView.getItems().size()) {
                    graphic = getComponent(tableView.getItems().get(index), column);
                }
                setGraphic(graphic);
                // Text is shown only when there is no component. For example, a colour cell whose
                // renderer returns a picker shows just the picker.
                setText(empty || graphic != null ? null : format(item));
            }
        });
        return tableColumn;
    }

    private Node getComponent(Row row, Column column) {
        if (renderer == null) {
            return null;
        }
        // A null result is cached too, since the check uses containsKey, so the renderer is asked
        // at most once per cell until the cache is cleared.
        Map<Column, Node> rowComponents = components.computeIfAbsent(row, r -> new HashMap<>());
        if (!rowComponents.containsKey(column)) {
            CPComponent<? extends Node> component = renderer.render(row, column);
            rowComponents.put(column, component != null ? component.getNativeComponent() : null);
        }
        return rowComponents.get(column);
    }

    private String format(Object value) {
        if (value == null) {
            return "";
        }
        // A number goes through the locale's number format; any other value shows its toString,
        // and null shows as empty.
        return value instanceof Number ? numberFormat.format(value) : value.toString();
    }

    /**
     * Runs at once on the FX thread or while the table is not shown; otherwise later on the FX
     * thread.
     */
    private void runOnFXThread(Runnable runnable) {
        // A table not yet in a scene is not shown, so changes are applied at once on the calling
        // thread. Otherwise a call from another thread queues the work and returns before it is
        // done.
        if (Platform.isFxApplicationThread() || tableView.getScene() == null) {
            runnable.run();
        } else {
            Platform.runLater(runnable);
        }
    }
}
