/*
 * Places the given components in a GridPane whose columns each get a constraint to grow and fill,
 * so spare width is split among all of them.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.AbstractGridPanel;
import com.daltevex.crossplatform.CPComponent;

import javafx.scene.Node;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class JavaFXGridPanel extends AbstractGridPanel<Node> {

    private final GridPane nativeComponent = new GridPane();

    public JavaFXGridPanel(int rows, int columns, CPComponent<Node>... components) {
        for (int c=0; c<columns; ++c) {
            ColumnConstraints constraints = new ColumnConstraints();
            constraints.setHgrow(Priority.ALWAYS);
            constraints.setFillWidth(true);
            nativeComponent.getColumnConstraints().add(constraints);

        }

        // Components fill the grid left to right and wrap to a new row after the given number of
        // columns. For example, with 3 columns, five components land at (0,0), (1,0), (2,0), (0,1)
        // and (1,1).
        int c=0;
        int r=0;
        for (final CPComponent<Node> component : components) {
            nativeComponent.add(component.getNativeComponent(), c, r);
            ++c;
            if (c >= columns) {
                c = 0;
                ++r;
            }
        }
    }

    public void setStyleClass(String... styleClasses) {
        AbstractJavaFXComponent.setStyleClass(this, styleClasses);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }
}
