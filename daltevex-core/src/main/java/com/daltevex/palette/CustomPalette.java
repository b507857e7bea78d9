package com.daltevex.palette;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A palette over a list of colours, either as smooth ramps between them or as equal bands.
 */
public class CustomPalette<Color> implements MutablePalette<Color> {
    /**
     * How positions between 0 and 1 map to the colours.
     */
    public enum Mode {
        /**
         * Linear blends between neighbouring colours.
         */
        Ramps,
        /**
         * One equal band per colour.
         */
        Bands
    }

    /**
     * Number of precomputed steps of a ramp palette.
     */
    private static final int STEPS = 256;

    private final CPColorFactory<Color> colorFactory;
    private final Mode mode;
    private final List<CPColor<Color>> colors;
    private final List<PaletteListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Ramp colours at STEPS positions, built on first use and dropped on every change.
     */
    private volatile CPColor<Color>[] ramp;

    public CustomPalette(CPColorFactory<Color> colorFactory, Mode mode, List<CPColor<Color>> colors) {
        this.colorFactory = colorFactory;
        this.mode = mode;
        this.colors = new CopyOnWriteArrayList<>(colors);
    }

    /**
     * Positions outside 0 to 1 take the end colours; NaN takes the first. Null when the palette
     * has no colour.
     */
    @Override
    public CPColor<Color> getColor(double value) {
        int n = colors.size();
        if (n == 0) {
            return null;
        }
        double t = Double.isNaN(value) ? 0 : Math.max(0, Math.min(1, value));
        if (mode == Mode.Bands) {
            return colors.get(Math.min((int) (t * n), n - 1));
        }
        CPColor<Color>[] steps = ramp;
        if (steps == null) {
            steps = buildRamp();
            ramp = steps;
        }
        return steps[(int) Math.round(t * (STEPS - 1))];
    }

    @Override
    public int getColorCount() {
        return colors.size();
    }

    @Override
    public CPColor<Color> getColorAt(int index) {
        return colors.get(index);
    }

    @Override
    public void setColorAt(int index, CPColor<Color> color) {
        if (!Objects.equals(colors.get(index), color)) {
            colors.set(index, color);
            ramp = null;
            for (PaletteListener listener : listeners) {
                listener.paletteChanged(this);
            }
        }
    }

    @Override
    public void addPaletteListener(PaletteListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removePaletteListener(PaletteListener listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    private CPColor<Color>[] buildRamp() {
        List<CPColor<Color>> list = new ArrayList<>(colors);
        int n = list.size();
        CPColor<Color>[] steps = new CPColor[STEPS];
        for (int s = 0; s < STEPS; s++) {
            if (n == 1) {
                steps[s] = list.get(0);
                continue;
            }
            double x = s * (n - 1) / (double) (STEPS - 1);
            int i = Math.min((int) x, n - 2);
            double f = x - i;
            CPColor<Color> a = list.get(i);
            CPColor<Color> b = list.get(i + 1);
            steps[s] = colorFactory.createRGBAColor(blend(a.getRed(), b.getRed(), f), blend(a.getGreen(), b.getGreen(), f),
                    blend(a.getBlue(), b.getBlue(), f), blend(a.getAlpha(), b.getAlpha(), f));
        }
        return steps;
    }

    private static int blend(int a, int b, double f) {
        return (int) Math.round(a + (b - a) * f);
    }
}
