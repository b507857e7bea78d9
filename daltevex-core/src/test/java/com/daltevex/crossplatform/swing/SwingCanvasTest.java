/*
 * Prints a 40 by 40 Swing canvas into an ARGB image, once per layer kind, and reads single pixels
 * back. (5,5) is covered by both fills, (5,35) only by red, (35,5) only by blue and (35,35) by
 * nothing. The direct and buffered layers must show the last colour drawn. The density layer must
 * turn the number of fills through the palette, and the averaging layer must show the mean of the
 * colours.
 */
package com.daltevex.crossplatform.swing;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IDrawingListener;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.pressure.Pressure;
import com.daltevex.igraphics.swing.SwingColor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each layer kind of a Swing canvas shows the one drawing: a red square over the left half and a
 * blue one over the top half, so the top-left quarter is drawn twice.
 */
class SwingCanvasTest {

    /**
     * The drawing always reports itself active and ignores listeners, so a layer only ever draws
     * it when printed.
     */
    private final IDrawing drawing = new IDrawing() {
        public boolean isActive() {
            return true;
        }

        public void draw(IGraphics g, Point2D translation, double cx, double cy, Rectangle clip) {
            g.setColor(new SwingColor(255, 0, 0, 255));
            // cx and cy are used as the drawing's width and height, so on a 40 px canvas the red
            // fill spans x 0..20 over the full height.
            g.fillRectangle2D(new Rectangle2D.Double(0, 0, cx / 2, cy));
            g.setColor(new SwingColor(0, 0, 255, 255));
            // Blue is drawn second, so in the overlap it is the colour a direct or buffered layer
            // keeps.
            g.fillRectangle2D(new Rectangle2D.Double(0, 0, cx, cy / 2));
        }

        public void addIDrawingListener(IDrawingListener listener) {
        }

        public void removeIDrawingListener(IDrawingListener listener) {
        }
    };

    /**
     * Prints the canvas, which prepares its layers at once, and returns the picture.
     */
    private static BufferedImage print(CPCanvas<JComponent> canvas) {
        JComponent component = canvas.getNativeComponent();
        component.setSize(40, 40);
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setClip(0, 0, 40, 40);
        // printAll paints synchronously into the given graphics, so the image is finished when it
        // returns.
        component.printAll(g);
        g.dispose();
        return image;
    }

    private static Color at(BufferedImage image, int x, int y) {
        // Passing true keeps the alpha channel, which lets an uncovered pixel be recognised by its
        // alpha of 0.
        return new Color(image.getRGB(x, y), true);
    }

    @Test
    void directAndBufferedLayersShowTheDrawing() {
        // The same three pixels are checked for a plain layer and for a buffered one.
        for (boolean buffered : new boolean[]{false, true}) {
            CPCanvas<JComponent> canvas = new SwingCanvas();
            if (buffered) {
                canvas.addBufferedLayer(drawing);
            } else {
                canvas.addLayer(drawing);
            }
            BufferedImage image = print(canvas);
            assertEquals(Color.BLUE, at(image, 5, 5));
            assertEquals(Color.RED, at(image, 5, 35));
            assertEquals(0, at(image, 35, 35).getAlpha());
        }
    }

    @Test
    void densityLayerMapsCoverageThroughThePalette() {
        CPCanvas<JComponent> canvas = new SwingCanvas();
        // The palette maps a value from 0 to 1 onto green from 0 to 255, fully opaque.
        CPCanvas.PaletteProvider<Color> palette = () -> value -> new SwingColor(0, (int) Math.round(255 * value), 0, 255);
        canvas.addDensityLayer(CPCanvas.Rendering.Density, drawing, new Pressure(0.5), palette);
        BufferedImage image = print(canvas);

        // Covered twice: 2 x 0.5 reaches the top of the palette; covered once: its middle.
        assertEquals(255, at(image, 5, 5).getGreen());
        int once = at(image, 5, 35).getGreen();
        // The bounds accept a green around the palette's midpoint of about 128.
        assertTrue(once > 100 && once < 160, "once covered: " + once);
        // A pixel that no fill touches stays transparent in the density layer too.
        assertEquals(0, at(image, 35, 35).getAlpha());
    }

    @Test
    void averagingLayerShowsTheMeanOfTheColoursDrawn() {
        CPCanvas<JComponent> canvas = new SwingCanvas();
        canvas.addAveragingLayer(CPCanvas.Rendering.Density, drawing);
        BufferedImage image = print(canvas);

        Color both = at(image, 5, 5);
        // Red and blue averaged give about 128 in each channel. The tolerance of 2 allows for
        // rounding.
        assertTrue(Math.abs(both.getRed() - 128) <= 2 && Math.abs(both.getBlue() - 128) <= 2, "mean: " + both);
        assertEquals(Color.RED, at(image, 5, 35));
        // Where only one fill landed, the mean is just that colour.
        assertEquals(Color.BLUE, at(image, 35, 5));
    }
}
