/*
 * Builds a two-column form inside a scrolling GridPane, with labels in column 0 at their preferred
 * width and components in column 1 stretching to fill the rest. The inherited rows list mirrors
 * the grid: row i of the list sits at grid row i. Inserting a row moves every later node down one
 * grid row before the new nodes are added, and removing a row moves them back up. The
 * four-argument add puts a toggle button beside the component and places content in the next row,
 * shown only while the toggle is selected. Separator rows span both columns.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.AbstractFormPanel;
import com.daltevex.crossplatform.CPComponent;

import java.util.Collections;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

public class JavaFXFormPanel extends AbstractFormPanel<Node> {

    private final GridPane gridPane = new GridPane();
    /**
     * The ScrollPane is what getNativeComponent returns. Fit-to-width makes the grid follow the
     * viewport width, so the growing second column takes up the spare space.
     */
    private final ScrollPane nativeComponent = new ScrollPane(gridPane);

    public JavaFXFormPanel() {
        nativeComponent.setFitToWidth(true);

        // Column 0 never grows and leaves labels at their own width, aligned left; column 1 always
        // grows and fills.
        ColumnConstraints labelConstraint = new ColumnConstraints();
        labelConstraint.setHgrow(javafx.scene.layout.Priority.NEVER);
        labelConstraint.setFillWidth(false);
        labelConstraint.setHalignment(HPos.LEFT);
        ColumnConstraints componentConstraint = new ColumnConstraints();
        componentConstraint.setHgrow(javafx.scene.layout.Priority.ALWAYS);
        componentConstraint.setFillWidth(true);
        gridPane.getColumnConstraints().setAll(labelConstraint, componentConstraint);
    }

    public int add(CPComponent<Node> label, CPComponent<Node> component) {
        return add(rows.size(), label, component);
    }

    public int[] add(CPComponent<Node> label, CPComponent<Node> component, CPComponent<Node> content) {
        return add(rows.size(), label, component, content);
    }

    /**
     * Index must lie from 0 to rows.size(). For example, with three rows, inserting at 1 moves the
     * nodes of rows 1 and 2 to grid rows 2 and 3, and the new pair goes into grid row 1. Either
     * part may be null, which leaves that cell empty. Returns the index it was given.
     */
    public int add(int index, CPComponent<Node> label, CPComponent<Node> component) {
        // This shift must run before the new nodes are added, or they would share a grid row with
        // the row already at index.
        for (int i = index; i < rows.size(); ++i) {
            final Row<Node> r = rows.get(i);
            if (r.getLeft() != null) {
                GridPane.setRowIndex(r.getLeft().getNativeComponent(), i + 1);
            }
            if (r.getRight() != null) {
                GridPane.setRowIndex(r.getRight().getNativeComponent(), i + 1);
            }
        }
        rows.add(index, new Row<>(label, component));

        if (label != null) {
            Node l = label.getNativeComponent();
            // A label never shrinks below its preferred width.
            if (l instanceof Control) {
                ((Control) l).setMinWidth(Region.USE_PREF_SIZE);
            }
            gridPane.add(l, 0, index);
        }
        if (component != null) {
            // Raising the max width lets the control grow past its preferred width and fill column
            // 1.
            if (component.getNativeComponent() instanceof Control) {
                ((Control) component.getNativeComponent()).setMaxWidth(Double.POSITIVE_INFINITY);
            }
            gridPane.add(component.getNativeComponent(), 1, index);
        }

        return index;
    }

    /**
     * Component must not be null, because its node goes into the HBox. With content, returns
     * {index, index + 1}. Without content, the toggle is hidden and only {index} is returned.
     */
    public int[] add(int index, CPComponent<Node> label, CPComponent<Node> component, CPComponent<Node> content) {

        // The button starts unselected, and the listener swaps between the two glyphs as its
        // selection changes.
        final ToggleButton button = new ToggleButton("\u21f2");
        button.setStyle("-fx-font-size: 20px;");
        button.setPadding(Insets.EMPTY);
        // Visibility and managed are set together, so hidden content also gives up its space in
        // the grid layout.
        button.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                content.getNativeComponent().setVisible(button.isSelected());
                content.getNativeComponent().setManaged(button.isSelected());
                button.setText(button.isSelected() ? "\u21f1" : "\u21f2");
            }
        });

        HBox first = new HBox(button, component.getNativeComponent());
        HBox.setHgrow(component.getNativeComponent(), Priority.ALWAYS);

        // The button and the component share one HBox, wrapped as a CP component through the
        // factory so they fill column 1 as a single cell.
        final int r1 = add(index, label, JavaFXFactory.getInstance().createComponent(first));
        if (content != null) {

            // The listener fires only on a change, so the content's starting state is set here to
            // match the unselected button, which leaves it hidden.
            content.getNativeComponent().setVisible(button.isSelected());
            content.getNativeComponent().setManaged(button.isSelected());
            button.setText(button.isSelected() ? "\u21f1" : "\u21f2");
            // The content row has no label and sits directly below the toggle row.
            final int r2 = add(index + 1, null, content);
            return new int[]{r1, r2};
        } else {
            button.setVisible(false);
            return new int[]{r1};
        }
    }


    /**
     * The separator goes in as a label with a null component, so it lands in column 0. The column
     * span of 2 then stretches it across both columns. Its margin is 4 above and below and 8 on
     * the left.
     */
    public void addSeparator() {
        final Separator separator = new Separator();
        HBox box = new HBox(separator);
        HBox.setHgrow(separator, Priority.ALWAYS);
        HBox.setMargin(separator, new Insets(4, 0, 4, 8));
        final CPComponent<Node> component = JavaFXFactory.getInstance().createComponent(box);
        add(component, null);
        GridPane.setFillWidth(box, true);
        GridPane.setColumnSpan(box, 2);
    }

    public void remove(List<Integer> indices) {

        // Sorts the caller's list in place, highest first, so that each removal leaves the smaller
        // indices still waiting to be removed valid. For example, indices [1, 3] remove row 3 and
        // then row 1.
        Collections.sort(indices, Collections.reverseOrder());

        for (int index : indices) {
            final Row r = rows.get(index);
            if (r.getLeft() != null) {
                gridPane.getChildren().remove(r.getLeft().getNativeComponent());
            }
            if (r.getRight() != null) {
                gridPane.getChildren().remove(r.getRight().getNativeComponent());
            }

            rows.remove(index);

            // Every row after the removed one moves up one grid row, so grid rows again match list
            // positions.
            for (int i = index; i < rows.size(); ++i) {
                final Row<Node> r1 = rows.get(i);
                if (r1.getLeft() != null) {
                    GridPane.setRowIndex(r1.getLeft().getNativeComponent(), i);
                }
                if (r1.getRight() != null) {
                    GridPane.setRowIndex(r1.getRight().getNativeComponent(), i);
                }
            }
        }
    }

    /**
     * Delegates to the shared static helper in AbstractJavaFXComponent.
     */
    public void setStyleClass(String... styleClasses) {
        AbstractJavaFXComponent.setStyleClass(this, styleClasses);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
