/*
 * Carries out IGraphics calls on one JavaFX GraphicsContext, first turning colours and fonts of
 * any toolkit into JavaFX ones. Outlines go through the context's stroke methods, while filled
 * shapes and text go through its fill methods. That is why setColor sets one colour as both fill
 * and stroke. Text is measured by laying out an off-screen Text node in the context's current
 * font.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.IGraphics;

import javafx.geometry.Bounds;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/**
 * {@link IGraphics} over a JavaFX GraphicsContext. The colour is used both to fill and to stroke.
 */
public class JavaFXIGraphics implements IGraphics<Color, Font> {

    private final GraphicsContext g;

    public JavaFXIGraphics(GraphicsContext g) {
        this.g = g;
    }

    /**
     * The JavaFX colour of a colour of any toolkit.
     */
    public static Color toFXColor(CPColor<?> color) {
        // A wrapped JavaFX colour is used as it is. Any other colour is rebuilt from its 0 to 255
        // channels, with alpha scaled to 0 to 1.
        if (color.getNativeColor() instanceof Color) {
            return (Color) color.getNativeColor();
        }
        return Color.rgb(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha() / 255.0);
    }

    /**
     * The JavaFX font of a font of any toolkit.
     */
    public static Font toFXFont(CPFont<?> font) {
        if (font.getNativeFont() instanceof Font) {
            return (Font) font.getNativeFont();
        }
        // A font of another toolkit is rebuilt through JavaFXFont, so its style flags map to
        // weight and posture the same way as everywhere else.
        return new JavaFXFont(font.getFamily(), font.getStyle(), font.getSize()).getNativeFont();
    }

    @Override
    public void setColor(CPColor<?> color) {
        // A null colour leaves both fill and stroke as they were; setFont treats a null font the
        // same way.
        if (color != null) {
            Color c = toFXColor(color);
            g.setFill(c);
            g.setStroke(c);
        }
    }

    @Override
    public void setFont(CPFont<?> font) {
        if (font != null) {
            g.setFont(toFXFont(font));
        }
    }

    @Override
    public void setLineWidth(double width) {
        g.setLineWidth(width);
    }

    @Override
    public void drawLine(double x1, double y1, double x2, double y2) {
        g.strokeLine(x1, y1, x2, y2);
    }

    @Override
    public void drawRectangle2D(Rectangle2D r) {
        g.strokeRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public void fillRectangle2D(Rectangle2D r) {
        g.fillRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public void drawOval(double x, double y, double width, double height) {
        g.strokeOval(x, y, width, height);
    }

    @Override
    public void fillOval(double x, double y, double width, double height) {
        g.fillOval(x, y, width, height);
    }

    @Override
    public void drawString(String s, double x, double y) {
        // Text is filled in the current colour, with y placed according to the context's text
        // baseline setting.
        g.fillText(s, x, y);
    }

    @Override
    public double getStringWidth(String s) {
        return textBounds(s).getWidth();
    }

    @Override
    public double getFontAscent() {
        // Text is placed at its baseline, so the layout bounds start at minus the ascent.
        return -textBounds("").getMinY();
    }

    /**
     * Each call makes a new Text node with no scene and reads its layout bounds. The width gives
     * getStringWidth, and the top edge of an empty string gives the ascent.
     */
    private Bounds textBounds(String s) {
        Text text = new Text(s);
        text.setFont(g.getFont());
        return text.getLayoutBounds();
    }
}
