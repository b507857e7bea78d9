/*
 * Builds the combo-box cell for a palette: a null item becomes an empty label, otherwise a canvas
 * whose one layer paints the palette as vertical stripes across the full width. Colours are read
 * from the palette at each draw, not cached, either sampled at 256 even positions (Ramps) or one
 * stripe per stored colour (Bands).
 */
package com.daltevex.colormap.editor;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IDrawingListener;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.palette.CustomPalette;
import com.daltevex.palette.MutablePalette;

final class PaletteItemRenderer implements CPComboBox.ItemRenderer {
    private CPFactory factory;

    private CPPredefinedColorMapEditor editor;

    PaletteItemRenderer(CPPredefinedColorMapEditor editor, CPFactory factory) {
        this.factory = factory;
        this.editor = editor;
    }

    public final CPComponent render(final Object value) {
        // Items must be MutablePalette or null; any other type fails this cast.
        final MutablePalette palette = (MutablePalette) value;
        if (palette == null) {
            return factory.createLabel("");
        }

        CPCanvas canvas = factory.createCanvas();
        canvas.addLayer(new IDrawing() {
            private CustomPalette.Mode mode = CustomPalette.Mode.Ramps;

            public final boolean isActive() {
                return true;
            }

            public final void draw(IGraphics g, Point2D translation, double cx, double cy, Rectangle clip) {

                switch (mode) {
                    case Ramps:
                        // Position i / 255. maps i = 0 to 0.0 and i = 255 to 1.0, so both ends of
                        // the palette are drawn.
                        for (int i = 0; i < 256; i++) {
                            CPColor color = palette.getColor(i / 255.);
                            // Edges are truncated to whole pixels and each stripe is drawn one
                            // pixel wider so truncation leaves no gaps; with cx = 512 and i = 10,
                            // i1 = 20, i2 = 22, giving a stripe 3 wide that overlaps the next by
                            // one pixel.
                            int i1 = (int) ((cx * i) / 256.);
                            int i2 = (int) ((cx * (i + 1)) / 256.);
                            g.setColor(color);
                            g.fillRectangle2D(new Rectangle2D.Double(i1, 0, i2 - i1 + 1, cy));
                        }
                        break;
                    case Bands:
                        // With a colour count of zero no stripe is painted.
                        for (int i = 0; i < palette.getColorCount(); i++) {
                            CPColor color = palette.getColorAt(i);
                            int i1 = (int) ((cx * i) / palette.getColorCount());
                            int i2 = (int) ((cx * (i + 1)) / palette.getColorCount());
                            g.setColor(color);
                            g.fillRectangle2D(new Rectangle2D.Double(i1, 0, i2 - i1 + 1, cy));
                        }
                        break;
                }
            }

            // No listeners are stored, so registering one has no effect.
            public final void addIDrawingListener(IDrawingListener listener) {
            }

            public final void removeIDrawingListener(IDrawingListener listener) {
            }
        });

        return canvas;
    }
}
