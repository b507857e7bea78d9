/*
 * Test helper that starts the JavaFX platform once, when the class loads. It lets test threads run
 * code on the FX thread, wait for a condition, show a stage and fire synthetic mouse and scroll
 * events. get is the base: the other helpers queue their work through it and block for up to ten
 * seconds. It also reads a tree plot's private view by reflection, finds a tree map's canvas, and
 * builds the example frame, the models and node lookups.
 */
package com.zalrora;

import com.daltevex.colormap.javafx.JavaFXColorMapFactory;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.igraphics.javafx.JavaFXImageFactory;
import com.daltevex.molap.dataframe.SimpleDataFrame;
import com.zalrora.DefaultTreeMapModel.TreeMapNode;
import com.zalrora.javafx.JavaFXTreeMap;
import com.zalrora.treeplot.AbstractTreePlot;
import com.zalrora.treeplot.AbstractTreePlotView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

/**
 * Starts JavaFX once, runs code on its thread, fires mouse events and builds the example's data.
 */
final class FX {

    static {
        // Platform.startup throws IllegalStateException when the toolkit is already running, as
        // when another test class started it first.
        try {
            Platform.startup(() -> {
            });
        } catch (IllegalStateException e) {
            // Already started.
        }
        // Keeps the FX thread alive after the last window closes, so later tests can still open
        // stages.
        Platform.setImplicitExit(false);
    }

    private FX() {
    }

    /**
     * Must not be called from the FX thread: the queued task would wait behind the blocked caller
     * until the ten-second timeout.
     */
    static <T> T get(Callable<T> callable) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                // Both results and exceptions, including errors, go through the future, so the
                // failure reaches the test thread.
                result.complete(callable.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Unwraps the ExecutionException to its cause. A timeout has no cause and is reported
            // itself.
            throw new AssertionError(e.getCause() != null ? e.getCause() : e);
        }
    }

    /**
     * Runs on the FX thread; what it queued with runLater has run when this returns.
     */
    static void run(Runnable runnable) {
        get(() -> {
            // Returns null only to fit the Callable that get expects.
            runnable.run();
            return null;
        });
        get(() -> null);
    }

    static void await(String what, BooleanSupplier condition) {
        // Ten-second limit, checked between polls.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // The condition is evaluated on the FX thread, so it may read FX state directly.
        while (!get(condition::getAsBoolean)) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // Pauses 20 ms between checks so the FX thread can make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Stage show(Node node, double width, double height) {
        return get(() -> {
            Stage stage = new Stage();
            // The node must be a Parent to be a scene root; anything else fails the cast.
            stage.setScene(new Scene((Parent) node, width, height));
            stage.show();
            return stage;
        });
    }

    /**
     * A primary-button event at the node's point, the multiple-selection key (Control, Meta) down or not.
     */
    static void mouse(Node node, EventType<MouseEvent> type, double x, double y, boolean multiple) {
        mouse(node, type, x, y, multiple, MouseButton.PRIMARY);
    }

    static void mouse(Node node, EventType<MouseEvent> type, double x, double y, boolean multiple, MouseButton button) {
        run(() -> {
            // The event carries scene coordinates, and the same values are used as screen
            // coordinates.
            Point2D p = node.localToScene(x, y);
            // The flags are shift off, control on when multiple, alt off and meta on when
            // multiple. The button-down flag is true except on release, as during a real press or
            // drag, and there is one click.
            Event.fireEvent(node, new MouseEvent(type, p.getX(), p.getY(), p.getX(), p.getY(), button, 1,
                    false, multiple, false, multiple, type != MouseEvent.MOUSE_RELEASED, false, false, false, false, false, null));
        });
    }

    static void click(Node node, double x, double y, boolean multiple) {
        // Press, release and click in the order JavaFX delivers them for a real click.
        mouse(node, MouseEvent.MOUSE_PRESSED, x, y, multiple);
        mouse(node, MouseEvent.MOUSE_RELEASED, x, y, multiple);
        mouse(node, MouseEvent.MOUSE_CLICKED, x, y, multiple);
    }

    /**
     * Press, drag, release, and the click JavaFX sends after it.
     */
    static void drag(Node node, double x0, double y0, double x1, double y1) {
        mouse(node, MouseEvent.MOUSE_PRESSED, x0, y0, false);
        for (EventType<MouseEvent> type : List.of(MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED)) {
            // The drag jumps straight from the start point to the end point in one event, then
            // release and click fire there too.
            mouse(node, type, x1, y1, false);
        }
    }

    /**
     * A wheel turn; a positive delta scrolls up.
     */
    static void scroll(Node node, double x, double y, double deltaY) {
        run(() -> {
            Point2D p = node.localToScene(x, y);
            // deltaY is passed as both the delta and the total delta. The text units are NONE, so
            // handlers read only the pixel delta.
            Event.fireEvent(node, new ScrollEvent(ScrollEvent.SCROLL, p.getX(), p.getY(), p.getX(), p.getY(), false, false, false, false,
                    false, false, 0, deltaY, 0, deltaY, ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
                    ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
        });
    }

    /**
     * The view of a tree plot, which the plot keeps to itself.
     */
    @SuppressWarnings("unchecked")
    static AbstractTreePlotView<Node, TreeMapNode, Integer, String, Color, Font> view(AbstractTreePlot<?, ?, ?, ?, ?, ?> plot) {
        try {
            // Read by reflection on the declared field name; a renamed field makes this fail with
            // an AssertionError.
            Field view = AbstractTreePlot.class.getDeclaredField("view");
            view.setAccessible(true);
            return (AbstractTreePlotView<Node, TreeMapNode, Integer, String, Color, Font>) view.get(plot);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Canvas canvas(JavaFXTreeMap<?, ?, ?> treeMap) {
        // Takes the first child of the tree map view's native parent as its canvas.
        return (Canvas) ((Parent) treeMap.view.getNativeComponent()).getChildrenUnmodifiable().get(0);
    }

    /**
     * The example's frame: region, product, sales, profit; rows 0..11.
     */
    static SimpleDataFrame<Integer, String, Object> frame() {
        // Twelve rows: four regions with three products each, and Double sales and profit columns.
        SimpleDataFrame<Integer, String, Object> frame = new SimpleDataFrame<>();
        frame.addColumn("region", "Region", String.class);
        frame.addColumn("product", "Product", String.class);
        frame.addColumn("sales", "Sales", Double.class);
        frame.addColumn("profit", "Profit", Double.class);
        Object[][] rows = {
                {"North", "Apples", 120.0, 30.0}, {"North", "Pears", 80.0, 12.0}, {"North", "Plums", 45.0, -5.0},
                {"South", "Apples", 200.0, 55.0}, {"South", "Oranges", 310.0, 90.0}, {"South", "Lemons", 60.0, 8.0},
                {"East", "Pears", 95.0, 20.0}, {"East", "Grapes", 150.0, 41.0}, {"East", "Plums", 30.0, 2.0},
                {"West", "Oranges", 170.0, 35.0}, {"West", "Grapes", 110.0, 25.0}, {"West", "Lemons", 40.0, -3.0}};
        for (int i = 0; i < rows.length; i++) {
            // Row ids equal the array index, so leaf can find each row by the numbers 0..11.
            frame.addRow(i, rows[i]);
        }
        return frame;
    }

    static DefaultTreeMapModel<Integer, String, Color, Font> model(SimpleDataFrame<Integer, String, Object> frame, String... groupBy) {
        DefaultTreeMapModel<Integer, String, Color, Font> model = new DefaultTreeMapModel<>(frame, JavaFXFactory.getInstance(),
                JavaFXColorMapFactory.getInstance(), JavaFXImageFactory.getInstance());
        // Without grouping columns, the model keeps its own default grouping.
        if (groupBy.length > 0) {
            model.setGroupBy(groupBy);
        }
        return model;
    }

    static TreeMapNode child(TreeMapModel<TreeMapNode, ?, ?, ?, ?> model, TreeMapNode node, String label) {
        // Matches the child by its toString label; throws NoSuchElementException if no child
        // matches.
        return model.getChildren(node).stream().filter(n -> n.toString().equals(label)).findFirst().orElseThrow();
    }

    static TreeMapNode leaf(TreeMapModel<TreeMapNode, Integer, ?, ?, ?> model, TreeMapNode node, int row) {
        // Finds the child whose rows are exactly the single given row.
        return model.getChildren(node).stream().filter(n -> model.getRows(n).equals(List.of(row))).findFirst().orElseThrow();
    }
}
