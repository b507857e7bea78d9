package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.Timing;

import java.awt.Dimension;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

/**
 * A {@link Timing} drawn on a JavaFX canvas.
 */
public class JavaFXTiming extends Timing {

    public JavaFXTiming(String name) {
        super(name);
    }

    /**
     * Draws the last duration in red at the left edge, with its baseline yOffset pixels above the
     * bottom of an area of the given size.
     */
    public void draw(GraphicsContext g, Dimension size, int yOffset) {
        g.save();
        g.setFill(Color.RED);
        g.fillText(getText(), 5, size.height - yOffset);
        g.restore();
    }
}
