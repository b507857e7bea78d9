/*
 * Checks the rules beneath the components with small frames and exact numbers, mostly on models
 * whose dimension is set by hand. Group-by columns build the tree levels, sizes and aggregates are
 * traced through hand-made rows, and the layout, headers, zoom, hit testing and band selection are
 * checked against those rules. Where a real window is needed, show() builds a tree map, keeps its
 * stage for hide() and waits until the model carries the 400 by 300 size. plot() gives a tree plot
 * view on a 400 by 300 canvas without a window, for the world-range and bubble checks.
 */
package com.zalrora;

import com.daltevex.common.geom.Dimension;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.molap.dataframe.SimpleDataFrame;
import com.daltevex.transform.OneDScreenTransform;
import com.zalrora.DefaultTreeMapModel.TreeMapNode;
import com.zalrora.details.DetailsDataFrame;
import com.zalrora.javafx.JavaFXTreeMap;
import com.zalrora.javafx.crossplatform.JavaFXHeadless;
import com.zalrora.javafx.treeplot.JavaFXTreePlotView;
import com.zalrora.treeplot.DefaultTreePlotModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javafx.scene.canvas.Canvas;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules under the tree map and the tree plot: tree building and aggregation, the squarified
 * nested layout and its headers, zoom, hit testing, tooltip placement, the details of a selection,
 * the plot's world ranges and its bubbles.
 */
class TreeMapRulesTest {
    /**
     * Set by show(); hidden after each test.
     */
    private Stage stage;

    @AfterEach
    void hide() {
        if (stage != null) {
            FX.run(stage::hide);
        }
    }

    @Test
    void treeHasOneLevelPerGroupByColumnAndAggregatesSumsGroupValuesAndSharedValues() {
        SimpleDataFrame<Integer, String, Object> frame = new SimpleDataFrame<>();
        frame.addColumn("region", "Region", String.class);
        frame.addColumn("product", "Product", String.class);
        frame.addColumn("sales", "Sales", Double.class);
        frame.addColumn("units", "Units", Integer.class);
        frame.addRow(0, "N", "Apples", 10.0, 1);
        frame.addRow(1, "N", "Pears", -4.0, 2);
        frame.addRow(2, "S", "Apples", 6.0, 3);
        // Grouped by region, then product, so each leaf sits under a product group inside a region
        // group.
        DefaultTreeMapModel<Integer, String, Color, Font> model = FX.model(frame, "region", "product");
        // Sets a size by hand so layout runs without a window; the null-rectangle check below
        // reads that layout.
        model.getSettings().setDimension(new Dimension(200, 100));
        TreeMapNode n = FX.child(model, model.getCurrentRoot(), "N"), s = FX.child(model, model.getCurrentRoot(), "S");
        // FX.leaf picks the leaf for row key 1 under the Pears group.
        TreeMapNode nApples = FX.child(model, n, "Apples"), pears = FX.leaf(model, FX.child(model, n, "Pears"), 1);
        assertEquals(List.of(n, s), model.getChildren(model.getCurrentRoot()));
        assertEquals(List.of(0, 1), model.getRows(n));
        DefaultTreeMapModel<Integer, String, Color, Font> byRegion = FX.model(frame, "region");
        assertEquals("Pears", byRegion.getLabelName(FX.leaf(byRegion, FX.child(byRegion, byRegion.getCurrentRoot(), "N"), 1)),
                "a leaf is labelled by the first text column that the tree is not grouped by");
        // Sizes follow sales with the negative -4 counted as zero: Pears is 0, N is 10 plus 0, and
        // the root adds S's 6 for 16.
        assertEquals(List.of(0.0, 10.0, 16.0), List.of(model.getSize(pears), model.getSize(n), model.getSize(model.getCurrentRoot())));
        assertNull(model.getRectangle(pears), "a node of no size is not laid out");
        // Aggregates, unlike sizes, sum the raw values, so N's sales are 10 + (-4) = 6.
        assertEquals(6.0, model.getAggregateValue(n, model.getTreeMapField("sales")));
        // Integer units 1 and 2 sum to a Long 3, hence the expected 3L.
        assertEquals(3L, model.getAggregateValue(n, model.getTreeMapField("units")), "whole numbers sum to a whole number");
        assertEquals(2, model.getAggregateValue(pears, model.getTreeMapField("units")), "a leaf gives its row's value");
        assertEquals("N", model.getAggregateValue(nApples, model.getTreeMapField("region")), "the value of a group-by level above");
        assertNull(model.getAggregateValue(n, model.getTreeMapField("product")), "rows that differ share no value");
        assertEquals("Apples", model.getAggregateValue(s, model.getTreeMapField("product")));

        SimpleDataFrame<Integer, String, Object> texts = new SimpleDataFrame<>();
        texts.addColumn("name", "Name", String.class);
        texts.addRow(7, "a");
        texts.addRow(8, "b");
        DefaultTreeMapModel<Integer, String, Color, Font> counted = FX.model(texts);
        // With no numeric column there is no size field, and each of the two rows counts one
        // toward the root's size.
        assertNull(counted.getSizeField());
        assertEquals(2.0, counted.getSize(counted.getCurrentRoot()), "without numbers each row counts one");
    }

    @Test
    void squarifiedLayoutKeepsItemsSquareAndFillsEachGroupBelowItsHeaderInProportion() {
        SimpleDataFrame<Integer, String, Object> equal = new SimpleDataFrame<>();
        equal.addColumn("v", "V", Double.class);
        // Six rows of equal value fill 600 by 400, 240000 pixels, as six 200 by 200 squares.
        for (int i = 0; i < 6; i++) {
            equal.addRow(i, 1.0);
        }
        DefaultTreeMapModel<Integer, String, Color, Font> squares = FX.model(equal);
        squares.getSettings().setDimension(new Dimension(600, 400));
        for (TreeMapNode leaf : squares.getChildren(squares.getCurrentRoot())) {
            assertEquals(List.of(200.0, 200.0), List.of(squares.getRectangle(leaf).getWidth(), squares.getRectangle(leaf).getHeight()));
            assertEquals(String.valueOf(squares.getRows(leaf).get(0)), squares.getLabelName(leaf), "without text the row key labels");
        }

        DefaultTreeMapModel<Integer, String, Color, Font> model = FX.model(FX.frame(), "region");
        model.getSettings().setDimension(new Dimension(400, 300));
        for (TreeMapNode group : model.getChildren(model.getCurrentRoot())) {
            Rectangle2D r = model.getRectangle(group), header = model.getHeader(group);
            // World y points up, so the header's top edge is the group's maxY; it spans the
            // group's full width.
            assertEquals(List.of(r.getX(), r.getMaxY(), r.getWidth()), List.of(header.getX(), header.getMaxY(), header.getWidth()), "top strip (y up)");
            // A header must be taller than 4 pixels and take at most half its group.
            assertTrue(header.getHeight() > 4 && 2 * header.getHeight() <= r.getHeight());
            // The space left for the leaves: the group inset by 2 pixels on every side, minus the
            // header strip.
            Rectangle2D inner = new Rectangle2D.Double(r.getX() + 2, r.getY() + 2, r.getWidth() - 4, r.getHeight() - header.getHeight() - 4);
            for (TreeMapNode leaf : model.getChildren(group)) {
                Rectangle2D l = model.getRectangle(leaf);
                assertTrue(l.getX() >= inner.getX() - 1e-9 && l.getY() >= inner.getY() - 1e-9
                        && l.getMaxX() <= inner.getMaxX() + 1e-9 && l.getMaxY() <= inner.getMaxY() + 1e-9, leaf + " inside " + group);
                // Each leaf's share of that inner area equals its share of the group's size; with
                // leaves of size 1 and 3, say, the first covers a quarter.
                assertEquals(model.getSize(leaf) / model.getSize(group), l.getWidth() * l.getHeight() / (inner.getWidth() * inner.getHeight()), 1e-9);
            }
        }
        // Shrinking the map to 30 pixels high leaves each group too short for its header.
        model.getSettings().setDimension(new Dimension(400, 30));
        for (TreeMapNode group : model.getChildren(model.getCurrentRoot())) {
            assertNull(model.getHeader(group), "a header over half the group is left out");
        }
    }

    @Test
    void wheelZoomsOneLevelTowardTheMouseAndOutToTheRootOnly() {
        DefaultTreeMapModel<Integer, String, Color, Font> model = FX.model(FX.frame(), "region", "product");
        JavaFXTreeMap<TreeMapNode, Integer, String> treeMap = show(model);
        Canvas canvas = FX.canvas(treeMap);
        TreeMapNode root = model.getCurrentRoot(), north = FX.child(model, root, "North"), apples = FX.child(model, north, "Apples");
        TreeMapNode leaf = model.getChildren(apples).get(0);
        // The leaf's screen centre; a positive wheel delta zooms in one level along the path to
        // the node under the mouse.
        Point p = center(treeMap, leaf);
        FX.scroll(canvas, p.x, p.y, 40);
        assertSame(north, model.getCurrentRoot());
        // The layout changed with the zoom, so the centre is taken again before the second scroll.
        p = center(treeMap, leaf);
        FX.scroll(canvas, p.x, p.y, 40);
        assertSame(apples, model.getCurrentRoot());
        // The node under the mouse is now a leaf, so zooming in stops at Apples.
        FX.scroll(canvas, p.x, p.y, 40);
        assertSame(apples, model.getCurrentRoot(), "a leaf is no root");
        assertSame(leaf, model.getProbing().getSelected(), "the node under the mouse is probed");
        // Three negative scrolls: two climb back to the root, and the third leaves the root in
        // place.
        for (int i = 0; i < 3; i++) {
            FX.scroll(canvas, p.x, p.y, -40);
        }
        assertSame(root, model.getCurrentRoot());
    }

    @Test
    void hitTestingFindsTheDeepestNodeAndTheBandTheHighestWhollyInside() {
        DefaultTreeMapModel<Integer, String, Color, Font> model = FX.model(FX.frame(), "region");
        AbstractTreeMapView<?, TreeMapNode, ?, ?, ?, ?> view = (AbstractTreeMapView<?, TreeMapNode, ?, ?, ?, ?>) show(model).view;
        TreeMapNode south = FX.child(model, model.getCurrentRoot(), "South"), oranges = FX.leaf(model, south, 4);
        Rectangle2D g = view.getScreenBounds(south), l = view.getScreenBounds(oranges);
        // Inside a leaf the deepest node, the leaf itself, is returned rather than its group.
        assertSame(oranges, view.getNodeAt((int) l.getCenterX(), (int) l.getCenterY()));
        // Three pixels below the group's top lies in its header, which no leaf covers.
        assertSame(south, view.getNodeAt((int) g.getCenterX(), (int) g.getMinY() + 3), "the header belongs to the group");
        assertNull(view.getNodeAt(-5, -5));
        // A rectangle one pixel larger than South contains South and its leaves, yet only South is
        // returned as the highest node wholly inside.
        assertEquals(List.of(south), view.getNodesInside(grow(g)));
        assertEquals(List.of(oranges), view.getNodesInside(grow(l)));
        // Zooming into South lays it out over the whole view, so the same leaf gets larger screen
        // bounds and is still found at its centre.
        FX.run(() -> model.setCurrentRoot(south));
        Rectangle2D zoomed = view.getScreenBounds(oranges);
        assertTrue(zoomed.getWidth() > l.getWidth());
        assertSame(oranges, view.getNodeAt((int) zoomed.getCenterX(), (int) zoomed.getCenterY()));
    }

    @Test
    void tooltipsStayBesideTheMouseOrTheNodeInsideTheView() {
        DefaultTreeMapModel<Integer, String, Color, Font> model = FX.model(FX.frame());
        AbstractTreeMapView<?, TreeMapNode, ?, ?, ?, ?> view = (AbstractTreeMapView<?, TreeMapNode, ?, ?, ?, ?>) show(model).view;
        // A tooltip built apart from the view, with a headless factory, a supplier of the model
        // and the view's screen bounds and size as functions.
        TreeMapToolTip<TreeMapNode, Integer, String, Color, Font> tip = new TreeMapToolTip<>(new JavaFXHeadless(), () -> model, view::getScreenBounds, view::getSize);
        // The first root child whose right edge reaches the right side of the 400-pixel view.
        TreeMapNode right = model.getChildren(model.getCurrentRoot()).stream().filter(n -> view.getScreenBounds(n).getMaxX() >= 399).findFirst().get();
        tip.setNode(right);
        tip.setSize(new Dimension(60, 40));
        // Without a mouse location the tooltip is placed by the node: there is no room on the
        // right, so it ends 4 pixels left of the node's left edge, 60 pixels wide.
        assertEquals((int) view.getScreenBounds(right).getMinX() - 4 - 60, tip.getPreferredLocation().x, "left of a node at the right edge");
        tip.setMouseLocation(new Point(390, 290));
        // At (390, 290) the usual spot 16 pixels right and below would end at x 466 and y 346,
        // beyond 400 by 300, so the popup flips: 390 - 16 - 60 = 314 and 290 - 16 - 40 = 234.
        assertEquals(new Point(390 - 16 - 60, 290 - 16 - 40), tip.getPopupLocation(), "above left of the mouse in the corner");
        tip.setMouseLocation(null);
        assertNull(tip.getPopupLocation());
    }

    @Test
    void detailsHoldTheRowsUnderTheSelectedNodesOnceAndTellOfChanges() {
        SimpleDataFrame<Integer, String, Object> frame = FX.frame();
        DefaultTreeMapModel<Integer, String, Color, Font> model = FX.model(frame, "region");
        DetailsDataFrame<TreeMapNode, Integer, String, Color, Font> details = new DetailsDataFrame<>(model);
        List<Boolean> events = new ArrayList<>();
        // Records whether each change event reports a change of structure rather than of values.
        details.addDataFrameListener(e -> events.add(e.isStructureChanged()));
        TreeMapNode west = FX.child(model, model.getCurrentRoot(), "West"), north = FX.child(model, model.getCurrentRoot(), "North");
        // West, one of its own leaves and a North leaf: row 10 comes through West and through its
        // leaf yet is listed once, giving rows 9, 10, 11 and 1.
        model.getSelection().setSelectedIterable(List.of(west, FX.leaf(model, west, 10), FX.leaf(model, north, 1)));
        assertEquals(Set.of(9, 10, 11, 1), Set.copyOf(details.getRows()));
        assertEquals(4, details.getRows().size());
        assertEquals(List.of("region", "product", "sales", "profit"), details.getColumns());
        assertEquals(170.0, details.getValueAt(9, "sales"));
        // Changing a value of a listed row gives a value event, not a structural one.
        frame.setValueAt(9, "sales", 171.0);
        model.getSelection().clear();
        assertEquals(List.of(), details.getRows());
        // One structural event for the selection, one value event for the edit, one structural
        // event for the clear.
        assertEquals(List.of(true, false, true), events);
    }

    @Test
    void worldSpansTheValuesWithAMarginAndLeavesOutNodesWithoutValues() {
        SimpleDataFrame<Integer, String, Object> frame = FX.frame();
        // A row with a null in the last column gets no bubble.
        frame.addRow(12, "North", "Kiwis", 10.0, null);
        JavaFXTreePlotView<TreeMapNode, Integer, String> view = plot(FX.model(frame));
        assertEquals(12, view.getPlottedNodes().size(), "a row without a profit has no place");
        // The expected bounds add a tenth of each span to both ends: x from 30 to 310 spans 280,
        // giving 28; y from -5 to 90 spans 95, giving 9.5.
        assertWorld(view.getXCoordinateAxis(), 30 - 28, 310 + 28);
        assertWorld(view.getYCoordinateAxis(), -5 - 9.5, 90 + 9.5);

        DefaultTreeMapModel<Integer, String, Color, Font> model = FX.model(FX.frame(), "region", "product");
        // A root holding one leaf, so each axis has a single value and no span.
        model.setCurrentRoot(FX.child(model, FX.child(model, model.getCurrentRoot(), "West"), "Oranges"));
        JavaFXTreePlotView<TreeMapNode, Integer, String> single = plot(model);
        // With no span the margin is a tenth of the value itself: 17 for 170 and 3.5 for 35.
        assertWorld(single.getXCoordinateAxis(), 170 - 17, 170 + 17);
        assertWorld(single.getYCoordinateAxis(), 35 - 3.5, 35 + 3.5);
    }

    @Test
    void bubbleAreasFollowSizesAndTheSmallerBubbleOnTopIsHit() {
        SimpleDataFrame<Integer, String, Object> frame = new SimpleDataFrame<>();
        frame.addColumn("name", "Name", String.class);
        frame.addColumn("size", "Size", Double.class);
        frame.addColumn("y", "Y", Double.class);
        frame.addRow(0, "a", 100.0, 0.0);
        frame.addRow(1, "b", 95.0, 0.0);
        frame.addRow(2, "c", 10.0, 10.0);
        DefaultTreeMapModel<Integer, String, Color, Font> model = FX.model(frame);
        JavaFXTreePlotView<TreeMapNode, Integer, String> view = plot(model);
        List<TreeMapNode> nodes = model.getChildren(model.getCurrentRoot());
        TreeMapNode a = nodes.get(0), b = nodes.get(1), c = nodes.get(2);
        assertEquals(List.of(a, b, c), view.getPlottedNodes(), "largest first, so smaller ones are painted over");
        Rectangle2D ba = view.getBubbleBounds(a), bb = view.getBubbleBounds(b);
        // On the 400 by 300 canvas the largest bubble's diameter is an eighth of 300, 37.5 pixels.
        assertEquals(0.125 * 300, ba.getWidth(), 1e-9, "the largest bubble's diameter");
        // Area goes with size, so b's diameter is the square root of 95/100 times a's, about 0.975
        // of 37.5.
        assertEquals(0.95, Math.pow(bb.getWidth() / ba.getWidth(), 2), 1e-9, "areas in proportion to sizes");

        double between = (ba.getCenterX() + bb.getCenterX()) / 2;
        // Halfway between the centres both bubbles cover the point; b, painted later, is the one
        // hit.
        assertSame(b, view.getNodeAt((int) between, (int) ba.getCenterY()), "the smaller bubble is on top");
        assertSame(a, view.getNodeAt((int) ba.getCenterX() + 2, (int) ba.getCenterY()));
        assertNull(view.getNodeAt((int) ba.getMaxX() - 1, (int) ba.getMaxY() - 1), "a bubble is round");
        // A two-pixel-high strip from b's centre to a's finds both, listed in plotting order.
        assertEquals(List.of(a, b), view.getNodesIn(new Rectangle2D.Double(bb.getCenterX() - 1, ba.getCenterY() - 1, ba.getCenterX() - bb.getCenterX() + 2, 2)));

        // The root is probed but not plotted, so there is no tooltip; probing c then gives it one.
        model.getProbing().setSelected(model.getCurrentRoot());
        assertNull(view.getToolTip(), "no tooltip for a node that is not plotted");
        model.getProbing().setSelected(c);
        assertSame(c, view.getToolTip().getNode());
    }

    /**
     * Builds the view on the FX thread with a plot model over the tree map model, passing the
     * JavaFX factory for all three factory arguments, and sizes its canvas to 400 by 300 so bubble
     * sizes and world ranges are fixed.
     */
    private static JavaFXTreePlotView<TreeMapNode, Integer, String> plot(DefaultTreeMapModel<Integer, String, Color, Font> model) {
        return FX.get(() -> {
            JavaFXTreePlotView<TreeMapNode, Integer, String> view = new JavaFXTreePlotView<>();
            view.setModel(new DefaultTreePlotModel<>(model, JavaFXFactory.getInstance(), JavaFXFactory.getInstance(), JavaFXFactory.getInstance()));
            Canvas canvas = view.getNativeComponent();
            canvas.setWidth(400);
            canvas.setHeight(300);
            return view;
        });
    }

    /**
     * Checks both ends of an axis's world range to within 1e-9.
     */
    private static void assertWorld(OneDScreenTransform axis, double min, double max) {
        assertEquals(min, axis.getWorldMin(), 1e-9);
        assertEquals(max, axis.getWorldMax(), 1e-9);
    }

    /**
     * Shows the tree map in a 400 by 300 stage, keeps the stage for hide(), and returns once the
     * model's settings carry that size.
     */
    private JavaFXTreeMap<TreeMapNode, Integer, String> show(DefaultTreeMapModel<Integer, String, Color, Font> model) {
        JavaFXTreeMap<TreeMapNode, Integer, String> treeMap = FX.get(() -> new JavaFXTreeMap<>(model));
        stage = FX.show(treeMap.getNativeComponent(), 400, 300);
        FX.await("layout", () -> new Dimension(400, 300).equals(model.getSettings().getDimension()));
        return treeMap;
    }

    /**
     * Screen centre of a node, truncated to whole pixels for mouse events.
     */
    private static Point center(JavaFXTreeMap<TreeMapNode, ?, ?> treeMap, TreeMapNode node) {
        Rectangle2D r = ((AbstractTreeMapView<?, TreeMapNode, ?, ?, ?, ?>) treeMap.view).getScreenBounds(node);
        return new Point((int) r.getCenterX(), (int) r.getCenterY());
    }

    /**
     * Grows a rectangle by one pixel on each side, so the node it came from lies wholly inside.
     */
    private static Rectangle2D grow(Rectangle2D r) {
        return new Rectangle2D.Double(r.getX() - 1, r.getY() - 1, r.getWidth() + 2, r.getHeight() + 2);
    }
}
