/*
 * Draws tree map graphics on a JavaFX GraphicsContext, turning each cross-platform colour and font
 * into its JavaFX form through JavaFXIGraphics before the context uses it. Most calls pass
 * straight through to the context. Clipping builds a rectangular path first, and label drawing
 * sets font, fill and alignment inside its own save and restore. Save and restore nest on the
 * context's stack, so each save needs a matching restore.
 */
package com.zalrora.javafx.crossplatform;

import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.javafx.JavaFXIGraphics;
import com.daltevex.labeling.EnhancedLabel;
import com.zalrora.crossplatform.PreferredSize;
import com.zalrora.crossplatform.TGraphics;

import javafx.geometry.VPos;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * {@link TGraphics} over a JavaFX GraphicsContext; colours and fonts of any toolkit draw on it.
 */
public class JavaFXTGraphics implements TGraphics<Color, Font> {
    private final GraphicsContext g;

    public JavaFXTGraphics(GraphicsContext g) {
        this.g = g;
    }

    @Override
    public void save() {
        g.save();
    }

    @Override
    public void restore() {
        g.restore();
    }

    @Override
    public void translate(double x, double y) {
        g.translate(x, y);
    }

    @Override
    public void clip(Rectangle2D r) {
        // Starting a fresh path keeps earlier path segments out of the clip shape; the new clip is
        // the current clip intersected with this rectangle.
        g.beginPath();
        g.rect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        g.clip();
        // Clearing the path again stops a later fill or stroke of the current path from also
        // drawing the clip rectangle.
        g.beginPath();
    }

    @Override
    public void setFill(CPColor<Color> color) {
        g.setFill(JavaFXIGraphics.toFXColor(color));
    }

    @Override
    public void setStroke(CPColor<Color> color) {
        g.setStroke(JavaFXIGraphics.toFXColor(color));
    }

    @Override
    public void setLineWidth(double width) {
        g.setLineWidth(width);
    }

    @Override
    public void setLineDash(double[] dashes) {
        g.setLineDashes(dashes);
    }

    @Override
    public void fill(Rectangle2D r) {
        g.fillRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public void stroke(Rectangle2D r) {
        g.strokeRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public void fillRect(double x, double y, double width, double height) {
        g.fillRect(x, y, width, height);
    }

    @Override
    public void fillOval(double x, double y, double width, double height) {
        g.fillOval(x, y, width, height);
    }

    @Override
    public void strokeOval(double x, double y, double width, double height) {
        g.strokeOval(x, y, width, height);
    }

    @Override
    public void drawLabel(EnhancedLabel<Color, Font> label, double x, double y) {
        // Saving first keeps the label's font, fill and alignment from leaking into later drawing.
        g.save();
        g.setFont(JavaFXIGraphics.toFXFont(label.getFont()));
        g.setFill(JavaFXIGraphics.toFXColor(label.getColor()));
        g.setTextAlign(TextAlignment.LEFT);
        // With a top baseline, the top of the text lands at y rather than its baseline, so x, y is
        // the top-left corner the interface promises.
        g.setTextBaseline(VPos.TOP);
        g.fillText(label.getText(), x, y);
        g.restore();
    }

    /**
     * The label's text bounds, whatever the width and height offered.
     */
    @Override
    public PreferredSize sizeLabel(EnhancedLabel<Color, Font> label, int width, int height) {
        // Null is passed as the graphics, so the measuring does not go through this context.
        return new JavaFXHeadless().sizeLabel(label, null, width, height);
    }
}
