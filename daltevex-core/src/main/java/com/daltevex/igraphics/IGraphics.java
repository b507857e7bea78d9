package com.daltevex.igraphics;

import com.daltevex.geom.Rectangle2D;

/**
 * A drawing surface of one toolkit (native Color and Font types). Colours and fonts of any toolkit
 * draw on it. Lines and outlines use the current colour and line width, text the current font;
 * coordinates pass through the current transform and are clipped by the current clip.
 */
public interface IGraphics<Color, Font> {

    void setColor(CPColor<?> color);

    void setFont(CPFont<?> font);

    void setLineWidth(double width);

    void drawLine(double x1, double y1, double x2, double y2);

    void drawRectangle2D(Rectangle2D rectangle);

    void fillRectangle2D(Rectangle2D rectangle);

    /**
     * The oval inscribed in the given bounds.
     */
    void drawOval(double x, double y, double width, double height);

    void fillOval(double x, double y, double width, double height);

    /**
     * Draws text with its baseline starting at (x, y).
     */
    void drawString(String s, double x, double y);

    /**
     * The advance of the text in the current font.
     */
    double getStringWidth(String s);

    /**
     * The distance from the baseline to the top of the current font's tallest glyphs.
     */
    double getFontAscent();
}
