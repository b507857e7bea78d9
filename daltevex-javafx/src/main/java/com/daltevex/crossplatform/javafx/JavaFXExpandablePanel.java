/*
 * Builds a vertical panel whose first row holds a ">" toggle button beside a header node. Below
 * that row is a content node, which the toggle shows or hides.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPExpandablePanel;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class JavaFXExpandablePanel extends AbstractJavaFXComponent<Node> implements CPExpandablePanel<Node> {

    private VBox nativeComponent;

    public JavaFXExpandablePanel(final CPComponent<Node> header, final CPComponent<Node> content) {
        final ToggleButton button = new ToggleButton(">");
        button.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                content.getNativeComponent().setVisible(button.isSelected());
                // Clearing managed together with visible takes the hidden content out of the VBox
                // layout, so the panel shrinks instead of leaving an empty gap.
                content.getNativeComponent().setManaged(button.isSelected());
            }
        });

        final HBox first = new HBox(button, header.getNativeComponent());

        nativeComponent = new VBox();
        nativeComponent.getChildren().addAll(
                first,
                content.getNativeComponent()
        );
        nativeComponent.setFillWidth(true);
        VBox.setVgrow(content.getNativeComponent(), Priority.ALWAYS);

        // A new toggle button starts unselected, so the content begins collapsed. The listener
        // only reacts to later changes, which is why this initial call is needed.
        content.getNativeComponent().setVisible(button.isSelected());
        content.getNativeComponent().setManaged(button.isSelected());
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }

}
