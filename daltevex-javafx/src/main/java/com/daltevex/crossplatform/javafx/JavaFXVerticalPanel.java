/*
 * Places components in an absolute container whose layout callback splits the given height into
 * equal horizontal bands. There is one band per component, in insertion order, and each spans the
 * full width.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.AbsoluteCPContainer;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPVerticalPanel;
import com.daltevex.crossplatform.Layout;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;

/**
 * Stacks its components vertically, giving each an equal share of the height.
 */
public class JavaFXVerticalPanel extends AbstractJavaFXComponent<Node> implements CPVerticalPanel<Node> {
    private final JavaFXAbsoluteContainer nativeComponent;
    protected List<CPComponent<? extends Node>> components = new ArrayList<CPComponent<? extends Node>>();

    public JavaFXVerticalPanel() {
        this.nativeComponent = new JavaFXAbsoluteContainer(new Layout() {
            @Override
            public void layout(AbsoluteCPContainer container, int width, int height) {
                // Nothing is positioned while the container itself reports a zero or negative
                // height or width, for example before it has been sized.
                if (nativeComponent.getHeight() <= 0 || nativeComponent.getWidth() <= 0) {
                    // By definition, we should not layout something that doesn't have any space
                    return;
                }

                for (int i = 0; i < components.size(); i++) {
                    final CPComponent<? extends Node> component = components.get(i);
                    // Band edges come from integer products divided by the count, so rounding
                    // leaves no gaps. For height 100 and three components, y runs 0, 33, 66, 100,
                    // giving bands 33, 33 and 34 high, with the last one ending exactly at the
                    // bottom. With no components the loop does nothing.
                    int y1 = height * i / components.size();
                    int y2 = height * (i + 1) / components.size();
                    nativeComponent.setBounds(component, JavaFXFactory.getInstance().createRectangle(0, y1, width, y2 - y1));
                }
            }
        });
    }

    public void add(CPComponent<Node> component) {
        // The list feeds the layout callback and must hold components in the same order they are
        // added to the container.
        components.add(component);
        nativeComponent.addComponent(component);
    }

    @Override
    public void add(CPComponent<Node> component, double weight) {
        System.err.println(getClass().getSimpleName() + ".add(CPComponent<Node> component, double weight) not yet implemented");
        add(component);
    }


    @Override
    public Node getNativeComponent() {
        return nativeComponent.getNativeComponent();
    }

}
