/*
 * Measures label text for layout with JavaFX Text nodes when no drawing surface may be available.
 * sizeLabel hands the job to the given TGraphics when there is one. Otherwise it returns a
 * PreferredSize whose getters measure the label's text and native font through computeStringBounds
 * on every call. computeStringBounds reuses one shared Text node on the JavaFX Application Thread
 * and builds a fresh node on any other thread, so the shared node is touched only from that
 * thread.
 */
package com.zalrora.javafx.crossplatform;

import com.daltevex.common.geom.Dimension;
import com.daltevex.labeling.EnhancedLabel;
import com.zalrora.crossplatform.Headless;
import com.zalrora.crossplatform.PreferredSize;
import com.zalrora.crossplatform.TGraphics;

import javafx.application.Platform;
import javafx.geometry.Bounds;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Shape;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class JavaFXHeadless implements Headless<Color, Font> {
    @Override
    public PreferredSize sizeLabel(final EnhancedLabel<Color, Font> l, final TGraphics<Color, Font> g, final int width, final int height) {
        // A graphics context takes priority and receives width and height; the fallback below
        // ignores both bounds.
        if (g != null) {
            return g.sizeLabel(l, width, height);
        } else {
            // Nothing is cached, so later changes to the label's text or font show up in the next
            // measurement.
            return new PreferredSize() {
                public Dimension getMinimumSize() {
                    // Minimum width is zero, so the label can be squeezed sideways but keeps its
                    // text height; the cast truncates, e.g. 15.9 becomes 15.
                    return new Dimension(0, (int) getPreferredHeight());
                }

                public double getPreferredHeight() {
                    return computeStringBounds(l.getText(), l.getFont().getNativeFont()).getHeight();
                }

                public Dimension getPreferredSize() {
                    Bounds b = computeStringBounds(l.getText(), l.getFont().getNativeFont());
                    return new Dimension((int) b.getWidth(), (int) b.getHeight());
                }

                public Dimension getMaximumSize() {
                    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
                }
            };
        }
    }

    // Reused for measurements made on the JavaFX Application Thread
    static private Text text;

    /**
     * The width comes from the visible outline: the Text is intersected with a rectangle of its
     * own local bounds, and the width of the resulting shape is returned. A new Text is always
     * built here, so the shared node is not involved.
     */
    public static double computeStringWidth(String s, Font myFont) {
        Text text = new Text(s);
        text.setFont(myFont);

        Bounds tb = text.getBoundsInLocal();

        Rectangle stencil = new Rectangle(tb.getMinX(),
                tb.getMinY(),
                tb.getWidth(),
                tb.getHeight());

        Shape intersection = Shape.intersect(text, stencil);

        return intersection.getBoundsInLocal().getWidth();
    }

    public static Bounds computeStringBounds(String s, Font myFont) {
        Text text;
        // Reuse happens only on the FX thread; calls from other threads each get a private node,
        // so they cannot overwrite each other's text.
        if (Platform.isFxApplicationThread()) {
            if (JavaFXHeadless.text == null) {
                JavaFXHeadless.text = new Text(s);
                text = JavaFXHeadless.text;
            } else {
                JavaFXHeadless.text.setText(s);
                text = JavaFXHeadless.text;
            }
        } else {
            text = new Text(s);
        }

        // The font is set on both paths, so the shared node never measures with a previous
        // caller's font.
        text.setFont(myFont);

        // The returned Bounds object does not change when the shared node is reused later.
        return text.getBoundsInLocal();
    }
}
