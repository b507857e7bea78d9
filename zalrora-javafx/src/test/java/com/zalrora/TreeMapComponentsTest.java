/*
 * Drives each JavaFX component end to end: it builds the component on the FX thread through the FX
 * helper, shows it in a stage, waits for layout, then sends mouse, click and wheel events at its
 * canvas. The checks read back the model's probing, selection, current root and settings. The tree
 * table, details table and tree plot are built on a DefaultTreeMapModel, so a selection or
 * regrouping made on the model must show up in the component with no further calls. Each test that
 * opens a window keeps its stage in the field so the after-each hook can hide it.
 */
package com.zalrora;

import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.common.geom.Dimension;
import com.daltevex.geom.Point;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.license.LicenseModel;
import com.daltevex.plot.JavaFXAxisPlotPanel;
import com.daltevex.plot.guide.MyNumberAxis;
import com.daltevex.transform.OneDScreenTransform;
import com.zalrora.DefaultTreeMapModel.TreeMapNode;
import com.zalrora.javafx.JavaFXTreeMap;
import com.zalrora.javafx.JavaFXTreeMapView;
import com.zalrora.javafx.details.JavaFXDetails;
import com.zalrora.javafx.treeplot.JavaFXTreePlot;
import com.zalrora.javafx.treeplot.JavaFXTreePlotPanel;
import com.zalrora.javafx.treetable.JavaFXTreeTable;
import com.zalrora.treeplot.AbstractTreePlotView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each component built as the example builds it, shown in a window and used through mouse
 * events at its canvas.
 */
class TreeMapComponentsTest {
    /**
     * Set only by tests that show a window; JUnit makes a fresh instance per test by default, so
     * it stays null for the others and hide() has nothing to close.
     */
    private Stage stage;

    @AfterEach
    void hide() {
        if (stage != null) {
            // Stage methods belong on the JavaFX application thread, so the hide is passed to
            // FX.run.
            FX.run(stage::hide);
        }
    }

    @Test
    void treeMapOfAFrameShowsItsRowsInProportionPaintedAndRegroupedAndFollowsItsPane() {
        // Built from the frame alone; the assertions below expect its twelve rows as direct
        // children of the root.
        JavaFXTreeMap<TreeMapNode, Integer, String> treeMap = FX.get(() -> new JavaFXTreeMap<>(FX.frame()));
        stage = FX.show(treeMap.getNativeComponent(), 400, 300);
        TreeMapModel<TreeMapNode, Integer, String, Color, Font> model = treeMap.view.getModel();
        // The pane's size reaches the model's settings only after JavaFX lays the stage out, so
        // the test waits for it instead of reading the layout at once.
        FX.await("the model laid out at the pane's size", () -> new Dimension(400, 300).equals(model.getSettings().getDimension()));
        List<TreeMapNode> leaves = model.getChildren(model.getCurrentRoot());
        assertEquals(12, leaves.size());
        for (TreeMapNode leaf : leaves) {
            Rectangle2D r = model.getRectangle(leaf);
            // Each leaf's share of the 400 by 300 pane must match its size over 1410; a leaf of
            // size 141, for example, must cover 12000 of the 120000 pixels.
            assertEquals(model.getSize(leaf) / 1410.0, r.getWidth() * r.getHeight() / (400 * 300), 1e-9);
        }
        // The cast reaches getScreenBounds and screenTransform on the abstract view.
        AbstractTreeMapView<?, TreeMapNode, ?, ?, ?, ?> view = (AbstractTreeMapView<?, TreeMapNode, ?, ?, ?, ?>) treeMap.view;
        Canvas canvas = FX.canvas(treeMap);
        TreeMapNode largest = leaves.stream().max(Comparator.comparingDouble(model::getSize)).get();
        Rectangle2D screen = view.getScreenBounds(largest);
        Color color = model.getColor(largest).getNativeColor();
        FX.await("the largest leaf painted in its colour", () -> {
            // A pixel five in from the leaf's bottom-right corner is sampled, away from its edges;
            // the snapshot is taken again on each try until the canvas has been painted.
            Color c = canvas.snapshot(null, null).getPixelReader().getColor((int) screen.getMaxX() - 5, (int) screen.getMaxY() - 5);
            // The summed distance over the three channels must stay under 0.05, so small
            // differences in the painted colour still pass.
            return Math.abs(c.getRed() - color.getRed()) + Math.abs(c.getGreen() - color.getGreen()) + Math.abs(c.getBlue() - color.getBlue()) < 0.05;
        });

        // Regrouping on the FX thread replaces the root's children with one group per region, in
        // the order the test names.
        FX.run(() -> model.setGroupBy("region"));
        assertEquals(List.of("North", "South", "East", "West"), model.getChildren(model.getCurrentRoot()).stream().map(model::getLabelName).toList());
        for (TreeMapNode group : model.getChildren(model.getCurrentRoot())) {
            // Headers come in world coordinates with y pointing up; mapping them to screen turns
            // their top edge into the smallest screen y, which must equal the group's own top.
            Rectangle2D header = view.screenTransform.worldToScreen(model.getHeader(group));
            assertEquals(view.getScreenBounds(group).getMinY(), header.getMinY(), 1e-6, "the header is at the top");
            for (TreeMapNode leaf : model.getChildren(group)) {
                // Leaves start at or below the header's bottom, so no leaf is drawn under a
                // header.
                assertTrue(view.getScreenBounds(leaf).getMinY() >= header.getMaxY());
            }
        }

        // Widening the stage by 100 pixels must reach the model through a relayout, and the
        // settings width must equal the pane's laid-out width cast to int.
        FX.run(() -> stage.setWidth(stage.getWidth() + 100));
        FX.await("the model following the wider pane", () -> model.getSettings().getDimension().width > 400
                && model.getSettings().getDimension().width == (int) treeMap.getNativeComponent().getLayoutBounds().getWidth());
    }

    @Test
    void mouseProbesSelectsTogglesClearsAndBands() {
        // Grouped by region, so each of the twelve leaves lies one level below a group.
        DefaultTreeMapModel<Integer, String, Color, Font> model = FX.model(FX.frame(), "region");
        JavaFXTreeMap<TreeMapNode, Integer, String> treeMap = FX.get(() -> new JavaFXTreeMap<>(model));
        stage = FX.show(treeMap.getNativeComponent(), 400, 300);
        FX.await("layout", () -> new Dimension(400, 300).equals(model.getSettings().getDimension()));
        AbstractTreeMapView<?, TreeMapNode, ?, ?, ?, ?> view = (AbstractTreeMapView<?, TreeMapNode, ?, ?, ?, ?>) treeMap.view;
        Canvas canvas = FX.canvas(treeMap);
        List<TreeMapNode> leaves = new ArrayList<>();
        // Gathers the leaves from all groups and leaves the groups out, so the band check at the
        // end can tell the two apart.
        model.getChildren(model.getCurrentRoot()).forEach(g -> leaves.addAll(model.getChildren(g)));
        // Sorting by centre x plus centre y puts the leaf nearest the top-left corner first and
        // the one nearest the bottom-right last, so the clicks below land on far-apart leaves.
        leaves.sort(Comparator.comparingDouble(n -> view.getScreenBounds(n).getCenterX() + view.getScreenBounds(n).getCenterY()));
        TreeMapNode first = leaves.get(0), last = leaves.get(11);
        Rectangle2D a = view.getScreenBounds(first), b = view.getScreenBounds(last);
        // Integer mouse coordinates, also used for the expected tooltip location.
        int x = (int) a.getCenterX(), y = (int) a.getCenterY();

        // A move over the first leaf probes it and points the tooltip at it.
        FX.mouse(canvas, MouseEvent.MOUSE_MOVED, x, y, false);
        assertSame(first, model.getProbing().getSelected());
        assertSame(first, view.getToolTip().getNode());
        // The popup sits 16 pixels right of and below the mouse when that fits inside the view;
        // the case where it flips is in the rules test.
        assertEquals(new Point(x + 16, y + 16), view.getToolTip().getPopupLocation());
        // The exit is sent to the canvas's parent at x -1, outside the canvas, and must clear the
        // probe.
        FX.mouse(canvas.getParent(), MouseEvent.MOUSE_EXITED, -1, y, false);
        assertNull(model.getProbing().getSelected());

        // A plain click replaces the selection; with the last argument true, a click adds an
        // unselected leaf and removes a selected one, as the next checks trace.
        FX.click(canvas, x, y, false);
        assertEquals(Set.of(first), model.getSelection().getSelectedElements());
        FX.click(canvas, b.getCenterX(), b.getCenterY(), true);
        assertEquals(Set.of(first, last), model.getSelection().getSelectedElements());
        FX.click(canvas, x, y, true);
        assertEquals(Set.of(last), model.getSelection().getSelectedElements());
        // A secondary-button click at the same position must leave the selection alone.
        FX.mouse(canvas, MouseEvent.MOUSE_CLICKED, x, y, false, MouseButton.SECONDARY);
        assertEquals(Set.of(last), model.getSelection().getSelectedElements(), "only the left button selects");
        // A click at (-3, -3) hits no node, and a click on nothing clears the selection.
        FX.click(canvas, -3, -3, false);
        assertEquals(Set.of(), model.getSelection().getSelectedElements());

        // Press near the top-left corner and drag to the bottom-right, one pixel inside the 400 by
        // 300 canvas, so the band covers almost the whole map.
        FX.mouse(canvas, MouseEvent.MOUSE_PRESSED, 1, 1, false);
        FX.mouse(canvas, MouseEvent.MOUSE_DRAGGED, 399, 299, false);
        assertTrue(view.getRubberBand().getRubberBand().isActive());
        FX.mouse(canvas, MouseEvent.MOUSE_RELEASED, 399, 299, false);
        // The click that follows the release must neither undo the band's selection nor leave the
        // band active.
        FX.mouse(canvas, MouseEvent.MOUSE_CLICKED, 399, 299, false);
        assertFalse(view.getRubberBand().getRubberBand().isActive());
        // Leaves sit inset within their groups, so they fit inside the band's one-pixel margin
        // while no group fits wholly inside.
        assertEquals(Set.copyOf(leaves), model.getSelection().getSelectedElements(), "every leaf is inside, no group is");
    }

    @Test
    void licenseKeyIsStoredAndGivenToLaterTreeMaps() {
        // Collects every license model handed to a view, so the test can count the calls.
        List<LicenseModel> given = new ArrayList<>();
        try {
            // The key is stored statically and handed to tree maps built afterwards.
            JavaFXTreeMap.setLicenseKey("someone", "the key");
            // An anonymous subclass whose view records setLicenseModel instead of applying it;
            // constructing it on the FX thread is enough for the stored key to be passed on.
            FX.run(() -> new JavaFXTreeMap<TreeMapNode, Integer, String>() {
                @Override
                protected TreeMapView<Node, TreeMapNode, Integer, String, Color, Font> createView() {
                    return new JavaFXTreeMapView<>() {
                        @Override
                        public void setLicenseModel(LicenseModel licenseModel) {
                            given.add(licenseModel);
                        }
                    };
                }
            });
        } finally {
            // Clears the static license so later tests build tree maps without it, even if
            // construction throws.
            AbstractTreeMap.licenseModel = null;
        }
        // Exactly one call is expected, with a model naming the tree-map application and the
        // stored user and key.
        assertEquals(1, given.size());
        assertSame(ApplicationModelFactory.TREEMAP_API, given.get(0).getApplicationModel());
        assertEquals("someone", given.get(0).getUsername());
        assertEquals("the key", given.get(0).getKey());
    }

    @Test
    void treeTableShowsTheHierarchyRevealsTheSelectionAndRebuildsOnRegrouping() {
        DefaultTreeMapModel<Integer, String, Color, Font> model = FX.model(FX.frame(), "region");
        JavaFXTreeTable<TreeMapNode, Integer, String> table = FX.get(() -> new JavaFXTreeTable<>(model));
        stage = FX.show(table.getNativeComponent(), 400, 300);
        // The table's native component is a parent whose first child is the TreeTableView; the
        // cast is unchecked because the item type is erased.
        @SuppressWarnings("unchecked")
        TreeTableView<TreeMapNode> tree = (TreeTableView<TreeMapNode>) ((Parent) table.getNativeComponent()).getChildrenUnmodifiable().get(0);
        // The root item wraps the model's current root, and its children list the region groups in
        // model order.
        assertSame(model.getCurrentRoot(), tree.getRoot().getValue());
        assertEquals(model.getChildren(model.getCurrentRoot()), tree.getRoot().getChildren().stream().map(TreeItem::getValue).toList());
        assertEquals(List.of("Region", "Product", "Sales", "Profit"), tree.getColumns().stream().map(c -> c.getText()).toList());
        TreeItem<TreeMapNode> north = tree.getRoot().getChildren().get(0);
        List<Object> cells = new ArrayList<>();
        // Reads each column's value for the North row directly from the columns, without rendering
        // any cells.
        tree.getColumns().forEach(c -> cells.add(c.getCellObservableValue(north).getValue()));
        assertEquals(java.util.Arrays.asList("North", null, 245.0, 37.0), cells, "label, products that differ, sums");

        TreeMapNode oranges = FX.leaf(model, FX.child(model, model.getCurrentRoot(), "South"), 4);
        // Selecting in the model alone must select the matching row in the table, even though the
        // leaf's South group starts collapsed.
        FX.run(() -> model.getSelection().setSelectedIterable(List.of(oranges)));
        TreeItem<TreeMapNode> selected = tree.getSelectionModel().getSelectedItem();
        assertNotNull(selected, "the row of a leaf in a collapsed group is selected");
        assertSame(oranges, selected.getValue());
        // To reveal that row the table expands its parent group.
        assertTrue(selected.getParent().isExpanded());

        // Regrouping rebuilds the items: the root now holds one child per product, six in this
        // frame.
        FX.run(() -> model.setGroupBy("product"));
        assertEquals(model.getChildren(model.getCurrentRoot()), tree.getRoot().getChildren().stream().map(TreeItem::getValue).toList());
        assertEquals(6, tree.getRoot().getChildren().size());
    }

    @Test
    void detailsListTheRowsUnderTheSelectionAndFollowIt() {
        DefaultTreeMapModel<Integer, String, Color, Font> model = FX.model(FX.frame(), "region");
        JavaFXDetails<TreeMapNode, Integer, String> details = FX.get(() -> new JavaFXDetails<>(model));
        stage = FX.show(details.getNativeComponent(), 400, 300);
        @SuppressWarnings("unchecked")
        TableView<Integer> table = (TableView<Integer>) details.getNativeComponent();
        // Nothing is selected yet, so no rows are listed, while all four columns are present
        // already.
        assertEquals(List.of(), table.getItems());
        assertEquals(4, table.getColumns().size());
        FX.run(() -> model.getSelection().setSelectedIterable(List.of(FX.child(model, model.getCurrentRoot(), "South"))));
        // Selecting the South group lists its rows 3, 4 and 5.
        assertEquals(List.of(3, 4, 5), table.getItems());
        // Index 1 is the second listed row, key 4, whose value is read from column 1.
        assertEquals("Oranges", table.getColumns().get(1).getCellObservableValue(1).getValue());
        // A new selection replaces the listing, here with the single row 7 under East.
        FX.run(() -> model.getSelection().setSelectedIterable(List.of(FX.leaf(model, FX.child(model, model.getCurrentRoot(), "East"), 7))));
        assertEquals(List.of(7), table.getItems());
    }

    @Test
    void treePlotShowsBubblesOnAxesSharesTheSelectionAndFollowsTheZoom() {
        DefaultTreeMapModel<Integer, String, Color, Font> model = FX.model(FX.frame(), "region");
        JavaFXTreePlot<TreeMapNode, Integer, String> plot = FX.get(() -> new JavaFXTreePlot<>(model));
        // The plot goes inside a panel that places axis guides around its canvas.
        JavaFXTreePlotPanel panel = FX.get(() -> new JavaFXTreePlotPanel(new JavaFXAxisPlotPanel(), plot));
        stage = FX.show(panel.getNativeComponent(), 500, 400);
        // FX.view reaches the plot's view so its transforms and bubble bounds can be read.
        AbstractTreePlotView<Node, TreeMapNode, Integer, String, Color, Font> view = FX.view(plot);
        Canvas canvas = (Canvas) view.getNativeComponent();
        OneDScreenTransform x = view.getXCoordinateAxis(), y = view.getYCoordinateAxis();
        // Waits until layout has sized the canvas and the x transform has taken its width, since
        // bubble bounds depend on both.
        FX.await("the plot sized", () -> canvas.getWidth() > 100 && canvas.getHeight() > 100 && x.getScreenSize() == (int) canvas.getWidth());
        List<TreeMapNode> groups = model.getChildren(model.getCurrentRoot());
        TreeMapNode north = groups.get(0), south = groups.get(1), east = groups.get(2);
        // At the root, the plot shows one bubble per region group.
        assertEquals(Set.copyOf(groups), Set.copyOf(view.getPlottedNodes()));
        Rectangle2D n = view.getBubbleBounds(north), s = view.getBubbleBounds(south), e = view.getBubbleBounds(east);
        // Screen y grows downward, so the group with more profit has the smaller centre y.
        assertTrue(s.getCenterX() > n.getCenterX() && s.getCenterY() < n.getCenterY(), "more sales right, more profit up");
        assertTrue(s.getWidth() > n.getWidth(), "bigger sizes, bigger bubbles");

        // Each world range must reach past the given bounds on both ends.
        assertTrue(x.getWorldMin() < 245 && x.getWorldMax() > 570 && y.getWorldMin() < 37 && y.getWorldMax() > 153);
        MyNumberAxis xAxis = (MyNumberAxis) plot.getXGuide().getNativeComponent(), yAxis = (MyNumberAxis) plot.getYGuide().getNativeComponent();
        // The axis controls take their bounds straight from the view's transforms.
        assertEquals(List.of(x.getWorldMin(), x.getWorldMax(), y.getWorldMin(), y.getWorldMax()),
                List.of(xAxis.getLowerBound(), xAxis.getUpperBound(), yAxis.getLowerBound(), yAxis.getUpperBound()));
        // Tick marks appear only after the axes lay out, so the test waits for them.
        FX.await("numbered axes", () -> !xAxis.getTickMarks().isEmpty() && !yAxis.getTickMarks().isEmpty());
        // Comparing scene bounds places the guides; one pixel of slack allows for rounding at the
        // shared edges.
        Bounds inPlot = FX.get(() -> canvas.localToScene(canvas.getLayoutBounds()));
        Bounds below = FX.get(() -> xAxis.localToScene(xAxis.getLayoutBounds())), left = FX.get(() -> yAxis.localToScene(yAxis.getLayoutBounds()));
        assertTrue(below.getMinY() >= inPlot.getMaxY() - 1 && below.getHeight() > 0, "x axis below the plot");
        assertTrue(left.getMaxX() <= inPlot.getMinX() + 1 && left.getWidth() > 0, "y axis left of the plot");

        // Probing, clicking, toggling and the band work on bubbles as they do on the tree map's
        // leaves.
        FX.mouse(canvas, MouseEvent.MOUSE_MOVED, s.getCenterX(), s.getCenterY(), false);
        assertSame(south, model.getProbing().getSelected());
        assertSame(south, view.getToolTip().getNode());
        assertNotNull(view.getToolTip().getPopupLocation());
        FX.click(canvas, s.getCenterX(), s.getCenterY(), false);
        assertEquals(Set.of(south), model.getSelection().getSelectedElements());
        FX.click(canvas, e.getCenterX(), e.getCenterY(), true);
        assertEquals(Set.of(south, east), model.getSelection().getSelectedElements());
        // A click near the corner, away from the bubbles, clears the selection.
        FX.click(canvas, 2, 2, false);
        assertEquals(Set.of(), model.getSelection().getSelectedElements());
        // A band over nearly the whole canvas selects every plotted group.
        FX.drag(canvas, 1, 1, canvas.getWidth() - 1, canvas.getHeight() - 1);
        assertEquals(Set.copyOf(groups), model.getSelection().getSelectedElements());

        // Zooming into South replots its children and narrows the x world range to theirs; the
        // axis bounds follow.
        FX.run(() -> model.setCurrentRoot(south));
        assertEquals(Set.copyOf(model.getChildren(south)), Set.copyOf(view.getPlottedNodes()));
        assertTrue(x.getWorldMin() < 60 && x.getWorldMax() > 310 && x.getWorldMax() < 400);
        assertEquals(List.of(x.getWorldMin(), x.getWorldMax()), List.of(xAxis.getLowerBound(), xAxis.getUpperBound()), "the axis follows");

        // A plot built from the frame alone plots each of the twelve rows.
        JavaFXTreePlot<TreeMapNode, Integer, String> alone = FX.get(() -> new JavaFXTreePlot<>(FX.frame()));
        assertEquals(12, FX.view(alone).getPlottedNodes().size());
    }
}
