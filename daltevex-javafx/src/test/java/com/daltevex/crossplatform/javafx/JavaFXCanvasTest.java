/*
 * Puts a JavaFXCanvas with one layer into a 40 by 40 window, then polls snapshots of its drawing
 * surface until chosen pixels match. Squares paints through IGraphics and the anonymous drawing
 * paints straight onto a GraphicsContext. Both leave blue at the top, the left colour at the
 * bottom left and nothing at the bottom right. The second test changes the drawing and the window
 * size, checks that the buffered layer repaints, and checks that removing the layers drops its
 * drawing listener.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.GraphicsContextDrawing;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IDrawingListener;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.javafx.JavaFXColor;
import com.daltevex.igraphics.pressure.Pressure;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.PixelReader;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each layer kind of a JavaFX canvas in a window shows the one drawing: a red (or other) square over
 * the left half and a blue one over the top half, so the top-left quarter is drawn twice. The density
 * and averaging pictures come from the Swing layers, which SwingCanvasTest checks.
 */
class JavaFXCanvasTest {

    private static final int RED = 0xffff0000;
    private static final int GREEN = 0xff00ff00;
    private static final int BLUE = 0xff0000ff;
    /**
     * A value v maps to green round(255 * v) at full alpha, so the top value 1 gives 0xff00ff00,
     * equal to GREEN.
     */
    private static final CPCanvas.PaletteProvider<Color> GREENS = () -> value -> new JavaFXColor(0, (int) Math.round(255 * value), 0, 255);

    /**
     * The drawing; changing its left colour tells the listeners.
     */
    private static class Squares implements IDrawing {
        /**
         * A CopyOnWriteArrayList lets setLeft walk the listeners while others are added or
         * removed, without a ConcurrentModificationException; left is volatile because setLeft and
         * draw may run on different threads.
         */
        final List<IDrawingListener> listeners = new CopyOnWriteArrayList<>();
        volatile Color left = Color.RED;

        public boolean isActive() {
            return true;
        }

        /**
         * Blue is painted second, so it covers the top-left quarter. In a 40 by 40 canvas the left
         * square spans x 0 to 20 and the blue one y 0 to 20.
         */
        public void draw(IGraphics g, Point2D translation, double cx, double cy, Rectangle clip) {
            g.setColor(new JavaFXColor(left));
            g.fillRectangle2D(new Rectangle2D.Double(0, 0, cx / 2, cy));
            g.setColor(new JavaFXColor(Color.BLUE));
            g.fillRectangle2D(new Rectangle2D.Double(0, 0, cx, cy / 2));
        }

        void setLeft(Color color) {
            left = color;
            listeners.forEach(IDrawingListener::iDrawingChanged);
        }

        public void addIDrawingListener(IDrawingListener listener) {
            listeners.add(listener);
        }

        public void removeIDrawingListener(IDrawingListener listener) {
            listeners.remove(listener);
        }
    }

    @BeforeAll
    static void startFX() {
        FX.start();
    }

    @Test
    void eachLayerKindPaintsTheDrawing() {
        GraphicsContextDrawing<GraphicsContext> onContext = new GraphicsContextDrawing<GraphicsContext>() {
            public void draw(GraphicsContext g, double width, double height) {
                g.setFill(Color.RED);
                g.fillRect(0, 0, width / 2, height);
                g.setFill(Color.BLUE);
                g.fillRect(0, 0, width, height / 2);
            }

            public void addIDrawingListener(IDrawingListener listener) {
            }

            public void removeIDrawingListener(IDrawingListener listener) {
            }
        };
        // At (5, 5) the blue top wins, (5, 35) lies only in the left square, and (35, 35) is
        // unpainted, so it is fully transparent, 0.
        Predicate<PixelReader> squares = pixels -> pixels.getArgb(5, 5) == BLUE && pixels.getArgb(5, 35) == RED && pixels.getArgb(35, 35) == 0;
        show(canvas -> canvas.addLayer(new Squares()), squares);
        show(canvas -> canvas.addBufferedLayer(new Squares()), squares);
        show(canvas -> canvas.addLayer(onContext), squares);
        // Opaque and half transparent in the palette's top colour; Print is refused.
        show(canvas -> canvas.addDensityLayer(CPCanvas.Rendering.Opaque, new Squares(), new Pressure(0.1), GREENS),
                pixels -> pixels.getArgb(5, 5) == GREEN && pixels.getArgb(5, 35) == GREEN && pixels.getArgb(35, 35) == 0);
        // The alpha-blended density layer should give about half opacity, within 0.02, with green
        // above 0.95 in the left square.
        show(canvas -> canvas.addDensityLayer(CPCanvas.Rendering.AlphaBlended, new Squares(), new Pressure(0.1), GREENS),
                pixels -> Math.abs(pixels.getColor(5, 35).getOpacity() - 0.5) < 0.02 && pixels.getColor(5, 35).getGreen() > 0.95);
        // Print rendering is refused for density and averaging layers when they are added, so this
        // canvas is never shown.
        JavaFXCanvas canvas = FX.get(JavaFXCanvas::new);
        assertThrows(IllegalArgumentException.class, () -> canvas.addDensityLayer(CPCanvas.Rendering.Print, new Squares(), new Pressure(1), GREENS));
        assertThrows(IllegalArgumentException.class, () -> canvas.addAveragingLayer(CPCanvas.Rendering.Print, new Squares()));
    }

    @Test
    void layersFollowTheirDrawingAndTheCanvasSize() {
        Squares drawing = new Squares();
        JavaFXCanvas canvas = FX.get(JavaFXCanvas::new);
        List<String> sizes = new CopyOnWriteArrayList<>();
        // Sizes are kept as text; only the last one must be 80x80 after the resize.
        canvas.addSizeListener((width, height) -> sizes.add(width + "x" + height));
        canvas.addBufferedLayer(drawing);
        Stage stage = FX.get(() -> FX.show(canvas.getNativeComponent(), 40, 40));
        try {
            awaitPicture(canvas, pixels -> pixels.getArgb(5, 35) == RED);
            // setLeft notifies the buffered layer, which must redraw in lime; lime's ARGB equals
            // GREEN.
            drawing.setLeft(Color.LIME);
            awaitPicture(canvas, pixels -> pixels.getArgb(5, 35) == GREEN);

            FX.run(() -> {
                stage.setWidth(80);
                stage.setHeight(80);
            });
            // The canvas takes the new window size only after layout, so pixels are checked once
            // it reports 80 by 80.
            FX.await("the new size", () -> canvas.getWidth() == 80 && canvas.getHeight() == 80);
            // At 80 by 80 the squares grow with the canvas: (5, 75) is bottom left, (75, 5) is top
            // right and (75, 75) is blank.
            awaitPicture(canvas, pixels -> pixels.getArgb(5, 75) == GREEN && pixels.getArgb(75, 5) == BLUE && pixels.getArgb(75, 75) == 0);
            assertEquals("80x80", sizes.get(sizes.size() - 1));

            canvas.removeAllLayers();
            // Removing all layers must also unregister the layer's listener from the drawing.
            assertTrue(drawing.listeners.isEmpty());
        } finally {
            FX.run(stage::hide);
        }
    }

    /**
     * Shows a 40 x 40 canvas with the layer in a window until its picture passes the check.
     */
    private static void show(Consumer<JavaFXCanvas> layer, Predicate<PixelReader> check) {
        // The canvas is made on the FX thread, and the layer is added from the calling thread
        // before the window is shown.
        JavaFXCanvas canvas = FX.get(JavaFXCanvas::new);
        layer.accept(canvas);
        Stage stage = FX.get(() -> FX.show(canvas.getNativeComponent(), 40, 40));
        try {
            awaitPicture(canvas, check);
        } finally {
            FX.run(stage::hide);
        }
    }

    /**
     * Waits until the picture on the canvas node (without the background of its pane) passes the check.
     */
    private static void awaitPicture(JavaFXCanvas canvas, Predicate<PixelReader> check) {
        SnapshotParameters parameters = new SnapshotParameters();
        // A transparent fill keeps unpainted pixels at 0 so the checks can test them for
        // emptiness.
        parameters.setFill(Color.TRANSPARENT);
        // Child 0 of the canvas pane is snapshotted alone, leaving out the pane's own background.
        Node surface = ((Pane) canvas.getNativeComponent()).getChildren().get(0);
        FX.await("the picture", () -> check.test(surface.snapshot(parameters, null).getPixelReader()));
    }
}
