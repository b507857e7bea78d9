package com.daltevex.igraphics.swing;

import com.daltevex.igraphics.Timing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * A {@link Timing} drawn on a Swing surface.
 */
public class SwingITiming extends Timing {

    public SwingITiming(String name) {
        super(name);
    }

    /**
     * Draws the last duration in red at the left edge, with its baseline yOffset pixels above the
     * bottom of an area of the given size.
     */
    public void draw(Graphics2D g, Dimension size, int yOffset) {
        Color color = g.getColor();
        g.setColor(Color.RED);
        g.drawString(getText(), 5, size.height - yOffset);
        g.setColor(color);
    }
}
