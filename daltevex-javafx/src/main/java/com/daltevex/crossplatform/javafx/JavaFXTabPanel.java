/*
 * Adds each component as a tab of a JavaFX TabPane under the given title, in call order.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPTabPanel;

import javafx.scene.Node;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

public class JavaFXTabPanel extends AbstractJavaFXComponent<Node> implements CPTabPanel<Node> {
    private final TabPane tabbedPane = new TabPane();

    @Override
    public void addTab(String title, CPComponent<? extends Node> component) {
        Tab tab = new Tab(title);
        // Tabs get no close button, so users cannot remove them from the pane.
        tab.setClosable(false);
        tab.setContent(component.getNativeComponent());
        tabbedPane.getTabs().add(tab);
    }

    @Override
    public TabPane getNativeComponent() {
        return tabbedPane;
    }
}
