package com.zalrora.crossplatform;

import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.labeling.EnhancedLabel;

/**
 * The drawing surface of the tree map views and their renderers, in screen pixels.
 */
public interface TGraphics<Color, Font> {
    /**
     * Saves the transform, clip, colours and line settings; restore brings them back.
     */
    void save();

    void restore();

    void translate(double x, double y);

    /**
     * Narrows the clip to the rectangle.
     */
    void clip(Rectangle2D r);

    void setFill(CPColor<Color> color);

    void setStroke(CPColor<Color> color);

    void setLineWidth(double width);

    /**
     * Dash lengths, alternately on and off; null draws solid lines.
     */
    void setLineDash(double[] dashes);

    void fill(Rectangle2D r);

    void stroke(Rectangle2D r);

    void fillRect(double x, double y, double width, double height);

    void fillOval(double x, double y, double width, double height);

    void strokeOval(double x, double y, double width, double height);

    /**
     * Draws the label in its font and colour with its top-left corner at x, y.
     */
    void drawLabel(EnhancedLabel<Color, Font> label, double x, double y);

    PreferredSize sizeLabel(EnhancedLabel<Color, Font> label, int width, int height);
}
