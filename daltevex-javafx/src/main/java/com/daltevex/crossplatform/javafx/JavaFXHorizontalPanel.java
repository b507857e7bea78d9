/*
 * Splits its width into equal columns, one per added component, through a JavaFXAbsoluteContainer
 * whose layout callback sets each child's bounds. The components list feeds both the container,
 * through add, and the callback, which reads its size and order on each run.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.AbsoluteCPContainer;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPHorizontalPanel;
import com.daltevex.crossplatform.Layout;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;

public class JavaFXHorizontalPanel extends AbstractJavaFXComponent<Node> implements CPHorizontalPanel<Node> {
    private final JavaFXAbsoluteContainer nativeComponent;

    protected List<CPComponent<? extends Node>> components = new ArrayList<>();


    public JavaFXHorizontalPanel() {
        nativeComponent = new JavaFXAbsoluteContainer(new Layout() {
            @Override
            public void layout(AbsoluteCPContainer container, int width, int height) {

                // Skips layout while the container has no positive size yet.
                if (nativeComponent.getHeight() <= 0 || nativeComponent.getWidth() <= 0) {
                    return;
                }

                for (int i = 0; i < components.size(); i++) {
                    CPComponent<? extends Node> component = components.get(i);

                    // Integer division spreads the remainder: for width 10 and three components
                    // the columns run 0 to 3, 3 to 6 and 6 to 10, so widths 3, 3 and 4 tile with
                    // no gap.
                    int x1 = (width * i) / components.size();
                    int x2 = (width * (i + 1)) / components.size();
                    nativeComponent.setBounds(component, JavaFXFactory.getInstance().createRectangle(x1, 0, x2 - x1, height));
                }
            }
        });
    }

    public void add(CPComponent<Node> component) {
        components.add(component);
        nativeComponent.addComponent(component);
    }

    public void add(CPComponent<Node> component, double weight) {
        // The weight is ignored and the component gets an equal column like any other.
        System.err.println(getClass().getSimpleName() + ".add(CPComponent<Node> component, double weight) not yet implemented");
        add(component);
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent.getNativeComponent();
    }
}
