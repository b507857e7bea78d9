package com.daltevex.palette;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes palettes in the colours of one toolkit, among them the predefined ones.
 */
public class PaletteFactory<Color> {
    /**
     * The predefined ramps, as packed RGB colours from the low to the high end.
     */
    private static final int[][] RAMPS = {
            {0x2A5CAA, 0xF2F2F2, 0xC0282D},
            {0x1A9641, 0xF5F07A, 0xD7191C},
            {0x000000, 0xC81E1E, 0xF5C814, 0xFFFFFF},
            {0x2030A0, 0x20A0E0, 0x30C050, 0xF0E020, 0xE03020},
            {0xF7FBFF, 0x08306B},
            {0x202020, 0xF0F0F0},
    };

    /**
     * The predefined bands, one colour per category.
     */
    private static final int[][] BANDS = {
            {0x3C78C8, 0xE6781E, 0x3CA046, 0xD23C3C, 0x8C64BE, 0x8C5A46, 0xE68CC8, 0x808080, 0xB4B432, 0x32BEC8},
    };

    private final CPColorFactory<Color> colorFactory;

    public PaletteFactory(CPColorFactory<Color> colorFactory) {
        this.colorFactory = colorFactory;
    }

    /**
     * New palettes on each call (ramps first, then bands), so changing one leaves the others as
     * they are.
     */
    public List<MutablePalette<Color>> getPredefinedPalettes() {
        List<MutablePalette<Color>> palettes = new ArrayList<>();
        for (int[] ramp : RAMPS) {
            palettes.add(createPalette(CustomPalette.Mode.Ramps, ramp));
        }
        for (int[] bands : BANDS) {
            palettes.add(createPalette(CustomPalette.Mode.Bands, bands));
        }
        return palettes;
    }

    /**
     * The first predefined palette of the mode.
     */
    public MutablePalette<Color> createPalette(CustomPalette.Mode mode) {
        return createPalette(mode, mode == CustomPalette.Mode.Ramps ? RAMPS[0] : BANDS[0]);
    }

    /**
     * A palette of opaque colours given as packed RGB values.
     */
    private MutablePalette<Color> createPalette(CustomPalette.Mode mode, int... rgbs) {
        List<CPColor<Color>> colors = new ArrayList<>();
        for (int rgb : rgbs) {
            colors.add(colorFactory.createColor(0xFF000000 | rgb));
        }
        return new CustomPalette<>(colorFactory, mode, colors);
    }
}
