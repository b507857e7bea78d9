/*
 * Lays out a JavaFX plot as a data area framed by axis strips, each axis held in its own overlay
 * container. The outer container holds the snapshot panel and the top and right axis containers.
 * The snapshot panel holds the left axis, the bottom axis and the main data container. Both layout
 * callbacks recompute the strip edges from the four preferred-size methods each time they run.
 * Adding an axis component calls valideAxis, which shows or hides the top, bottom and left
 * containers according to the show flags and whether a guide is set.
 */
package com.daltevex.plot;

import com.daltevex.crossplatform.AbsoluteCPContainer;
import com.daltevex.crossplatform.CPOverlayPanel;
import com.daltevex.crossplatform.Layout;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.crossplatform.javafx.JavaFXRectangle;
import com.daltevex.plot.guide.Guide;

import java.awt.Dimension;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;

public class JavaFXAxisPlotPanel extends AbstractAxisPlotPanel<Node, Color, Font> {
    /**
     * Example for the outer layout: width 800, height 600, a left axis 50 wide, a bottom axis 30
     * tall, and top and right sizes of 0. These give left 50, right 800, top 0 and bottom 570. The
     * snapshot gets (0,0,800,600), the top axis (50,0,750,0) and the right axis (800,0,0,570).
     */
    private AbsoluteCPContainer<Node, Rectangle> panel = JavaFXFactory.getInstance().createAbsoluteContainer(new Layout() {
        public void layout(AbsoluteCPContainer panel, int width, int height) {
            final int left = getLeftAxisPreferredSize().width;
            final int right = width - getRightAxisPreferredSize().width;
            final int top = getTopAxisPreferredSize().height;

            final int bottom = height - getBottomAxisPreferredSize().height;
            panel.setBounds(snapshotPanel, new JavaFXRectangle(0, top, right, height - top));
            panel.setBounds(topTimeAxisContainer, new JavaFXRectangle(left, 0, right - left, top));
            panel.setBounds(rightYAxisContainer, new JavaFXRectangle(right, top, width - right, bottom - top));

        }
    });



    /**
     * Coordinates here are relative to the snapshot panel. For a snapshot 800 by 600 with left 50
     * and bottom 30, the left axis gets (0,0,50,570), the bottom axis (50,570,750,30) and the main
     * area (50,0,750,570). The bottom axis y, height - top - (height - bottom), reduces to bottom
     * - top, which is the main area's height, so the bottom strip starts right under the data.
     */
    private AbsoluteCPContainer<Node, Rectangle> snapshotPanel = JavaFXFactory.getInstance().createAbsoluteContainer(new Layout() {
        public void layout(AbsoluteCPContainer panel, int width, int height) {


            final int left = getLeftAxisPreferredSize().width;
            final int right = width - getRightAxisPreferredSize().width;
            final int top = getTopAxisPreferredSize().height;

            final int bottom = height - getBottomAxisPreferredSize().height;
            panel.setBounds(leftYAxisContainer , new JavaFXRectangle(0,0,left, bottom - top));
            panel.setBounds(bottomTimeAxisContainer, new JavaFXRectangle(left, height - top - (height - bottom), right - left, height - bottom));
            panel.setBounds(mainContainer, new JavaFXRectangle(left, 0, right - left, bottom - top));



        }
    });


    /**
     * The five overlay containers are assigned only in the no-argument constructor.
     */
    private CPOverlayPanel<Node, Node> mainContainer;
    private CPOverlayPanel<Node, Node> rightYAxisContainer;
    private CPOverlayPanel<Node, Node> bottomTimeAxisContainer;
    private CPOverlayPanel<Node, Node> leftYAxisContainer;
    private CPOverlayPanel<Node, Node> topTimeAxisContainer;

    /**
     * this() must run first so the containers exist. The guides are stored before their nodes are
     * added because each add calls valideAxis, which needs a guide in order to show and size the
     * bottom or left axis.
     */
    public JavaFXAxisPlotPanel(Guide<Node, Color, Font> xGuide, Guide<Node, Color, Font> yGuide) {
        this();
        this.xGuide = xGuide;
        this.yGuide = yGuide;
        addBottomTimeAxisComponent(xGuide.getNativeComponent());
        addLeftYAxisComponent(yGuide.getNativeComponent());
    }

    /**
     * Nests the main, left and bottom containers inside the snapshot panel, and puts the snapshot
     * panel and the top and right containers in the outer panel.
     */
    public JavaFXAxisPlotPanel() {
        this.panel.addComponent(snapshotPanel);
        this.mainContainer = JavaFXFactory.getInstance().createOverlayPanel();
        this.snapshotPanel.addComponent(mainContainer);

        this.topTimeAxisContainer = JavaFXFactory.getInstance().createOverlayPanel();
        this.panel.addComponent(topTimeAxisContainer);

        leftYAxisContainer = JavaFXFactory.getInstance().createOverlayPanel();
        this.snapshotPanel.addComponent(leftYAxisContainer);

        bottomTimeAxisContainer = JavaFXFactory.getInstance().createOverlayPanel();
        this.snapshotPanel.addComponent(bottomTimeAxisContainer);

        rightYAxisContainer = JavaFXFactory.getInstance().createOverlayPanel();
        this.panel.addComponent(rightYAxisContainer);

    }

    /**
     * A zero height means the layouts give the top strip no space.
     */
    public Dimension getTopAxisPreferredSize() {
        return new Dimension(0, 0);
    }

    /**
     * Reports the x guide node's preferred width and height, each computed with 1000 as the other
     * dimension; the height becomes the bottom strip in both layouts. With the axis off or no x
     * guide, it returns 0x0, so the data area reaches the bottom edge.
     */
    public Dimension getBottomAxisPreferredSize() {
        System.err.println(showBottomTimeAxis+" "+xGuide);
        if(showBottomTimeAxis && xGuide != null){
            Bounds dataArea = getNativeComponent().getBoundsInParent();
            double space = xGuide.computeSpace(null, new java.awt.Rectangle(0,0, (int)dataArea.getWidth(), (int)dataArea.getHeight()));
            System.err.println(space+", "+xGuide.getNativeComponent().prefHeight(1000)+", "+ xGuide.getPreferredSize());

            return new Dimension((int) xGuide.getNativeComponent().prefWidth(1000), (int) xGuide.getNativeComponent().prefHeight(1000));
        }
        return new Dimension(0, 0);
    }

    /**
     * Applies the same rule to the y guide: its preferred width becomes the left strip width, and
     * 0x0 lets the data area start at x 0.
     */
    public Dimension getLeftAxisPreferredSize() {
        if(showLeftYAxis && yGuide != null){
            Bounds dataArea = getNativeComponent().getBoundsInParent();
            double space = yGuide.computeSpace(null, new java.awt.Rectangle(0,0, (int)dataArea.getWidth(), (int)dataArea.getHeight()));
            System.err.println(space+", "+yGuide.getNativeComponent().prefWidth(1000)+", "+ yGuide.getPreferredSize());
            return new Dimension((int) yGuide.getNativeComponent().prefWidth(1000), (int) yGuide.getNativeComponent().prefHeight(1000));
        }
        return new Dimension(0, 0);


    }

    /**
     * A zero width puts the right edge at the full width, so the right axis container is laid out
     * 0 wide.
     */
    public Dimension getRightAxisPreferredSize() {
        return new Dimension(0, 0);
    }


    /**
     * The outer container's node is the root to place in a scene. The preferred-size methods read
     * its bounds in the parent, and getPanel returns the same node.
     */
    @Override
    public Node getNativeComponent() {
        return panel.getNativeComponent();
    }

    @Override
    public Node getMainContainer() {
        return mainContainer.getNativeComponent();
    }

    @Override
    public Node getRightYAxisContainer() {
        return rightYAxisContainer.getNativeComponent();
    }

    @Override
    public Node getBottomTimeAxisContainer() {
        return bottomTimeAxisContainer.getNativeComponent();
    }

    @Override
    public Node getLeftYAxisContainer() {
        return leftYAxisContainer.getNativeComponent();
    }

    @Override
    public Node getTopTimeAxisContainer() {
        return topTimeAxisContainer.getNativeComponent();
    }

    @Override
    public Node getPanel(){
        return panel.getNativeComponent();
    }

    @Override
    public Node getSnapshotPanel(){
        return snapshotPanel.getNativeComponent();
    }

    /**
     * The top axis depends only on its flag, while the bottom and left axes also need a guide.
     * Visibility is set first, and preferred sizes are then computed only for axes that are shown.
     */
    public void valideAxis() {
        boolean showTopAxis = showTopTimeAxis;
        boolean showBottomAxis = showBottomTimeAxis && xGuide != null;
        boolean showLeftAxis = showLeftYAxis && yGuide != null;

        setTopAxisVisible(showTopAxis);
        setBottomAxisVisible(showBottomAxis);
        setLeftAxisVisible(showLeftAxis);

        Dimension bottomAxisSize;
        if (showTopAxis) {
            bottomAxisSize = getTopAxisPreferredSize();
        } else {
            bottomAxisSize = new Dimension(0, 0);
        }

        if (showBottomAxis) {
            bottomAxisSize = getBottomAxisPreferredSize();
        } else {
            bottomAxisSize = new Dimension(0, 0);
        }

        // A hidden axis gets 0x0 rather than its guide's size.
        Dimension leftAxisSize;
        if (showLeftAxis) {
            leftAxisSize = getLeftAxisPreferredSize();
        } else {
            leftAxisSize = new Dimension(0, 0);
        }

        setBottomAxisSize(bottomAxisSize);
        setLeftAxisSize(leftAxisSize);
    }

    /**
     * Does nothing while mainContainer is null; otherwise the factory wraps the node and sets it
     * into the main overlay container.
     */
    @Override
    public void addComponent(Node node) {
        if (mainContainer != null) {
            mainContainer.set(JavaFXFactory.getInstance().createComponent(node));
        }
    }

    /**
     * Each axis add wraps the node, sets it into its container and reruns valideAxis, so
     * visibility follows the current flags and guides. The null check is made on the container's
     * native node.
     */
    @Override
    public void addBottomTimeAxisComponent(Node node) {
        if (getBottomTimeAxisContainer() != null) {
            bottomTimeAxisContainer.set(JavaFXFactory.getInstance().createComponent(node));

            valideAxis();
        }
    }

    @Override
    public void addTopTimeAxisComponent(Node component) {
        if (getTopTimeAxisContainer() != null) {
            topTimeAxisContainer.set(JavaFXFactory.getInstance().createComponent(component));

            valideAxis();
        }
    }

    @Override
    public void addLeftYAxisComponent(Node component) {
        if (getLeftYAxisContainer() != null) {
            leftYAxisContainer.set(JavaFXFactory.getInstance().createComponent(component));

            valideAxis();
        }
    }

    @Override
    public void addRightYAxisComponent(Node component) {
        if (getRightYAxisContainer() != null) {
            rightYAxisContainer.set(JavaFXFactory.getInstance().createComponent(component));

            valideAxis();
        }
    }

    public void setLeftAxisSize(Dimension d) {   }

    public void setTopAxisSize(Dimension d) {

    }

    public void setBottomAxisSize(Dimension d) {

    }

    /**
     * The visible property is written only when it differs from the requested value, as in the
     * other three visibility setters.
     */
    public void setLeftAxisVisible(boolean visible) {
        if (getLeftYAxisContainer().isVisible() != visible) {
            getLeftYAxisContainer().setVisible(visible);
        }
    }

    public void setRightAxisVisible(boolean visible) {
        if (getRightYAxisContainer().isVisible() != visible) {
            getRightYAxisContainer().setVisible(visible);
        }
    }

    public void setTopAxisVisible(boolean visible) {
        if (getTopTimeAxisContainer().isVisible() != visible) {
            getTopTimeAxisContainer().setVisible(visible);
        }
    }

    public void setBottomAxisVisible(boolean visible) {
        if (getBottomTimeAxisContainer().isVisible() != visible) {
            getBottomTimeAxisContainer().setVisible(visible);
        }
    }

    public void setStyleClass(String... styleClasses) {

    }
}
