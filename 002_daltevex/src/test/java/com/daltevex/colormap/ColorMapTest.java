package com.daltevex.colormap;

import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.palette.PaletteFactory;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Colour maps: a continuous map spreads its range over the palette, a categorical map gives each
 * category a colour; both give missing values grey and tell their listeners of changes.
 */
class ColorMapTest {
    private static final SwingFactory COLORS = SwingFactory.getInstance();
    private static final int GREY = 0x808080;
    private final ColorMapFactory<Color> maps = new ColorMapFactory<>(COLORS, new PaletteFactory<>(COLORS));

    private static int rgb(CPColor<?> color) {
        return color.getRed() << 16 | color.getGreen() << 8 | color.getBlue();
    }

    @Test
    void continuousMapSpreadsItsRangeOverThePaletteAndGivesMissingValuesGrey() {
        ContinuousColorMap<Color> map = maps.createContinuousColorMap(10, 20);
        assertEquals(map.getPalette().getColor(0), map.getColor(10));
        assertEquals(map.getPalette().getColor(1), map.getColor(20L));
        assertEquals(GREY, rgb(map.getColor(null)));
        assertEquals(GREY, rgb(map.getColor(Double.NaN)));

        AtomicInteger changes = new AtomicInteger();
        map.addColorMapListener(m -> changes.incrementAndGet());
        map.setRange(0, 100);
        map.setRange(0, 100);
        assertEquals(1, changes.get());
        assertEquals(map.getPalette().getColor(0.125), map.getColor(12.5));
        map.setRange(5, 5);
        assertEquals(map.getPalette().getColor(0.5), map.getColor(5));
    }

    @Test
    void mapFollowsOnlyItsCurrentPalette() {
        ContinuousColorMap<Color> map = maps.createContinuousColorMap(0, 1);
        var old = map.getPalette();
        var other = maps.getPaletteFactory().getPredefinedPalettes().get(3);
        AtomicInteger changes = new AtomicInteger();
        map.addColorMapListener(m -> changes.incrementAndGet());

        old.setColorAt(0, COLORS.createColor(0xFF010203));
        assertEquals(0x010203, rgb(map.getColor(0)));
        map.setPalette(other);
        map.setPalette(other);
        old.setColorAt(0, COLORS.createColor(0xFF040506));
        other.setColorAt(0, COLORS.createColor(0xFF070809));
        assertEquals(0x070809, rgb(map.getColor(0)));
        assertEquals(3, changes.get());
    }

    @Test
    void categoriesTakeThePaletteColoursInTurnUnlessGivenTheirOwn() {
        CategoricalColorMap<String, Color> map = maps.createCategoricalColorMap();
        var bands = map.getPalette();
        int count = bands.getColorCount();
        assertEquals(bands.getColorAt(0), map.getColor("x"));
        assertEquals(bands.getColorAt(1), map.getColor("y"));
        for (int i = 2; i < count; i++) {
            map.getColor("c" + i);
        }
        assertEquals(bands.getColorAt(0), map.getColor("wraps"));
        assertEquals(GREY, rgb(map.getColor(null)));

        AtomicInteger changes = new AtomicInteger();
        map.addColorMapListener(m -> changes.incrementAndGet());
        CPColor<Color> red = COLORS.createColor(0xFFFF0000);
        map.setColor("y", red);
        map.setColor("y", red);
        map.setCategories(List.of("y", "z"));
        assertEquals(List.of("y", "z"), map.getCategories());
        assertEquals(red, map.getColor("y"));
        assertEquals(bands.getColorAt(1), map.getColor("z"));
        map.setColor("y", null);
        assertEquals(bands.getColorAt(0), map.getColor("y"));
        assertEquals(3, changes.get());

        map.setColor("z", red);
        map.setPalette(maps.getPaletteFactory().getPredefinedPalettes().get(0));
        assertEquals(map.getPalette().getColorAt(1), map.getColor("z"));
    }
}
