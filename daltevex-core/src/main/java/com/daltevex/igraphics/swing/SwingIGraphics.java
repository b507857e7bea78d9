/*
 * Draws toolkit-neutral shapes, text and colours onto an AWT Graphics2D, turning colours and fonts
 * of other toolkits into AWT ones on each call. Every outline or filled shape is built as an AWT
 * geometry and routed through the protected draw and fill hooks. Text and font metrics go straight
 * to the wrapped context. An optional fixed colour is applied once at construction and blocks
 * later colour changes.
 */
package com.daltevex.igraphics.swing;

import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.IGraphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

/**
 * {@link IGraphics} over an AWT Graphics2D. Shapes go through {@link #draw(Shape)} and
 * {@link #fill(Shape)}, so subclasses can collect what is drawn.
 */
public class SwingIGraphics implements IGraphics<Color, Font> {

    protected final Graphics2D g;

    /**
     * When set, everything is drawn in this colour and setColor is ignored.
     */
    private final CPColor<?> fixedColor;

    public SwingIGraphics(Graphics2D g) {
        this(g, null);
    }

    public SwingIGraphics(Graphics2D g, CPColor<?> fixedColor) {
        this.g = g;
        this.fixedColor = fixedColor;
        if (fixedColor != null) {
            // Set only here, since setColor does nothing while a fixed colour exists.
            g.setColor(toAWTColor(fixedColor));
        }
    }

    /**
     * The AWT colour of a colour of any toolkit.
     */
    public static Color toAWTColor(CPColor<?> color) {
        // A colour of another toolkit with channels 255, 0, 0, 128 is rebuilt as a roughly
        // half-transparent AWT red.
        if (color.getNativeColor() instanceof Color) {
            return (Color) color.getNativeColor();
        }
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    /**
     * The AWT font of a font of any toolkit.
     */
    public static Font toAWTFont(CPFont<?> font) {
        if (font.getNativeFont() instanceof Font) {
            return (Font) font.getNativeFont();
        }
        // Made at size 1 and then resized because the constructor takes only an integer size, so
        // 10.5 points would be lost. The style flags keep their values, matching AWT's PLAIN, BOLD
        // and ITALIC.
        return new Font(font.getFamily(), font.getStyle(), 1).deriveFont((float) font.getSize());
    }

    @Override
    public void setColor(CPColor<?> color) {
        // A null colour keeps the current one.
        if (fixedColor == null && color != null) {
            g.setColor(toAWTColor(color));
        }
    }

    @Override
    public void setFont(CPFont<?> font) {
        if (font != null) {
            g.setFont(toAWTFont(font));
        }
    }

    @Override
    public void setLineWidth(double width) {
        // Replaces the whole stroke, so caps, joins and dashes return to BasicStroke defaults.
        g.setStroke(new BasicStroke((float) width));
    }

    @Override
    public void drawLine(double x1, double y1, double x2, double y2) {
        draw(new Line2D.Double(x1, y1, x2, y2));
    }

    @Override
    public void drawRectangle2D(Rectangle2D r) {
        draw(new java.awt.geom.Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
    }

    @Override
    public void fillRectangle2D(Rectangle2D r) {
        fill(new java.awt.geom.Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
    }

    @Override
    public void drawOval(double x, double y, double width, double height) {
        draw(new Ellipse2D.Double(x, y, width, height));
    }

    @Override
    public void fillOval(double x, double y, double width, double height) {
        fill(new Ellipse2D.Double(x, y, width, height));
    }

    @Override
    public void drawString(String s, double x, double y) {
        g.drawString(s, (float) x, (float) y);
    }

    @Override
    public double getStringWidth(String s) {
        // Uses the width of the string bounds, which keeps fractional advances.
        return g.getFontMetrics().getStringBounds(s, g).getWidth();
    }

    @Override
    public double getFontAscent() {
        return g.getFontMetrics().getAscent();
    }

    /**
     * A subclass can override this to record the outlines as well as, or instead of, drawing them.
     */
    protected void draw(Shape shape) {
        g.draw(shape);
    }

    protected void fill(Shape shape) {
        g.fill(shape);
    }
}
