package com.daltevex.crossplatform.swing.layer;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.pressure.Pressure;
import com.daltevex.igraphics.swing.SwingIGraphics;
import com.daltevex.palette.Palette;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;

/**
 * An off-screen surface that adds up, per pixel, the coverage of every shape drawn (times the
 * alpha of its colour) and the colour channels weighted by that coverage. Each shape is drawn
 * alone into a scratch image and then added in.
 */
class CoverageIGraphics extends SwingIGraphics {

    private final int width;
    private final int height;
    private final int[] scratch;
    private final double[] coverage;
    private final double[] red;
    private final double[] green;
    private final double[] blue;

    /**
     * @param colours whether to sum the colours too (averaging) or only the coverage (density)
     */
    static CoverageIGraphics create(int width, int height, boolean antialiasing, boolean colours) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        SwingLayer.setAntialiasing(g, antialiasing);
        return new CoverageIGraphics(g, image, colours);
    }

    private CoverageIGraphics(Graphics2D g, BufferedImage image, boolean colours) {
        super(g);
        width = image.getWidth();
        height = image.getHeight();
        scratch = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        coverage = new double[width * height];
        red = colours ? new double[width * height] : null;
        green = colours ? new double[width * height] : null;
        blue = colours ? new double[width * height] : null;
    }

    @Override
    public void drawString(String s, double x, double y) {
        fill(g.getFont().createGlyphVector(g.getFontRenderContext(), s).getOutline((float) x, (float) y));
    }

    @Override
    protected void draw(Shape shape) {
        fill(g.getStroke().createStrokedShape(shape));
    }

    @Override
    protected void fill(Shape shape) {
        Rectangle bounds = g.getTransform().createTransformedShape(shape).getBounds();
        Shape clip = g.getClip();
        if (clip != null) {
            bounds = bounds.intersection(g.getTransform().createTransformedShape(clip).getBounds());
        }
        bounds = bounds.intersection(new Rectangle(0, 0, width, height));
        if (bounds.isEmpty()) {
            return;
        }
        for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
            Arrays.fill(scratch, y * width + bounds.x, y * width + bounds.x + bounds.width, 0);
        }
        Color color = g.getColor();
        // Drawn opaque, so the scratch alpha is the coverage of each pixel.
        g.setColor(Color.BLACK);
        g.fill(shape);
        g.setColor(color);

        double alpha = color.getAlpha() / 255.0;
        for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
            for (int i = y * width + bounds.x, end = i + bounds.width; i < end; i++) {
                int covered = scratch[i] >>> 24;
                if (covered != 0) {
                    double weight = covered / 255.0 * alpha;
                    coverage[i] += weight;
                    if (red != null) {
                        red[i] += weight * color.getRed();
                        green[i] += weight * color.getGreen();
                        blue[i] += weight * color.getBlue();
                    }
                }
            }
        }
    }

    /**
     * Ends the drawing. Each covered pixel in the palette colour at the pressure-scaled coverage; pixels covered less
     * than once fade out in proportion.
     */
    BufferedImage toDensityImage(Pressure pressure, Palette<?> palette) {
        g.dispose();
        int[] lookup = new int[256];
        for (int i = 0; i < lookup.length; i++) {
            CPColor<?> c = palette.getColor(i / 255.0);
            lookup[i] = (c.getAlpha() << 24) | (c.getRed() << 16) | (c.getGreen() << 8) | c.getBlue();
        }
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int[] pixels = ((DataBufferInt) result.getRaster().getDataBuffer()).getData();
        for (int i = 0; i < pixels.length; i++) {
            double c = coverage[i];
            if (c > 0) {
                double value = pressure != null ? pressure.scale(c) : Math.min(1, c);
                int argb = lookup[(int) Math.round(value * 255)];
                int a = (int) Math.round((argb >>> 24) * Math.min(1, c));
                pixels[i] = (a << 24) | (argb & 0xffffff);
            }
        }
        return result;
    }

    /**
     * Ends the drawing. Each covered pixel in the average of the colours drawn over it, weighted by their coverage;
     * pixels covered less than once fade out in proportion.
     */
    BufferedImage toAverageImage() {
        g.dispose();
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int[] pixels = ((DataBufferInt) result.getRaster().getDataBuffer()).getData();
        for (int i = 0; i < pixels.length; i++) {
            double c = coverage[i];
            if (c > 0) {
                int a = (int) Math.round(255 * Math.min(1, c));
                int r = (int) Math.round(red[i] / c);
                int gr = (int) Math.round(green[i] / c);
                int b = (int) Math.round(blue[i] / c);
                pixels[i] = (a << 24) | (r << 16) | (gr << 8) | b;
            }
        }
        return result;
    }
}
