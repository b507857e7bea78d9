/*
 * Checks the JavaFX colour maps made by the shared ColorMapFactory. A continuous map turns a value
 * into a palette position by its place in the range. A categorical map hands out palette colours
 * in the order it first meets categories, and wraps round when they run out. Both maps give grey
 * to missing values and fire listener events, which the tests count with AtomicIntegers.
 */
package com.daltevex.colormap;

import com.daltevex.colormap.javafx.JavaFXColorMapFactory;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.palette.MutablePalette;

import java.util.concurrent.atomic.AtomicInteger;

import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Colour maps: a continuous map spreads its range over the palette, a categorical map gives each
 * category a colour; both give missing values grey and tell their listeners of changes.
 */
class ColorMapTest {
    private static final JavaFXFactory COLORS = JavaFXFactory.getInstance();
    private static final int GREY = 0x808080;
    private final ColorMapFactory<Color> maps = JavaFXColorMapFactory.getInstance();

    /**
     * Packs the channels into 0xRRGGBB without alpha, so colours made from 0xFF-prefixed ARGB ints
     * compare against plain RGB numbers.
     */
    private static int rgb(CPColor<?> color) {
        return color.getRed() << 16 | color.getGreen() << 8 | color.getBlue();
    }

    @Test
    void continuousMapSpreadsItsRangeOverThePaletteAndGivesMissingValuesGrey() {
        ContinuousColorMap<Color> map = maps.createContinuousColorMap(10, 20);
        assertEquals(map.getPalette().getColor(0), map.getColor(10));
        // 12.5 lies a quarter of the way from 10 to 20: (12.5 - 10) / (20 - 10) = 0.25.
        assertEquals(map.getPalette().getColor(0.25), map.getColor(12.5));
        // A long value is accepted as well, and the top of the range maps to palette position 1.
        assertEquals(map.getPalette().getColor(1), map.getColor(20L));
        assertEquals(GREY, rgb(map.getColor(null)));
        assertEquals(GREY, rgb(map.getColor(Double.NaN)));
        // With the empty range 5..5 the position would be 0 / 0; the expected colour is the
        // palette's midpoint, 0.5.
        ContinuousColorMap<Color> empty = maps.createContinuousColorMap(5, 5);
        assertEquals(empty.getPalette().getColor(0.5), empty.getColor(5));
    }

    @Test
    void mapFollowsOnlyItsCurrentPalette() {
        ContinuousColorMap<Color> map = maps.createContinuousColorMap(0, 1);
        MutablePalette<Color> old = map.getPalette();
        MutablePalette<Color> other = maps.getPaletteFactory().getPredefinedPalettes().get(3);
        AtomicInteger changes = new AtomicInteger();
        map.addColorMapListener(m -> changes.incrementAndGet());

        // An edit to the current palette shows in the map at once and counts as one change.
        old.setColorAt(0, COLORS.createColor(0xFF010203));
        assertEquals(0x010203, rgb(map.getColor(0)));
        map.setPalette(other);
        // Setting the same palette again adds no change, and edits to the old palette no longer
        // reach the map, so the three changes are the first edit, the switch and the edit to
        // other.
        map.setPalette(other);
        old.setColorAt(0, COLORS.createColor(0xFF040506));
        other.setColorAt(0, COLORS.createColor(0xFF070809));
        assertEquals(0x070809, rgb(map.getColor(0)));
        assertEquals(3, changes.get());
    }

    @Test
    void categoriesTakeThePaletteColoursInTurnUnlessGivenTheirOwn() {
        CategoricalColorMap<String, Color> map = maps.createCategoricalColorMap();
        MutablePalette<Color> bands = map.getPalette();
        int count = bands.getColorCount();
        assertEquals(bands.getColorAt(0), map.getColor("x"));
        assertEquals(bands.getColorAt(1), map.getColor("y"));
        // Categories c2 to c(count - 1) use up the rest of the palette, so the next new category
        // wraps round to colour 0.
        for (int i = 2; i < count; i++) {
            map.getColor("c" + i);
        }
        assertEquals(bands.getColorAt(0), map.getColor("wraps"));
        assertEquals(GREY, rgb(map.getColor(null)));

        AtomicInteger changes = new AtomicInteger();
        map.addColorMapListener(m -> changes.incrementAndGet());
        CPColor<Color> red = COLORS.createColor(0xFFFF0000);
        // An explicit colour overrides the palette colour; setting the same colour twice counts as
        // one change.
        map.setColor("y", red);
        map.setColor("y", red);
        assertEquals(red, map.getColor("y"));
        // null removes the override, and y falls back to the palette colour at its index, 1.
        map.setColor("y", null);
        assertEquals(bands.getColorAt(1), map.getColor("y"));
        // A category met for the first time is told too.
        map.getColor("new");
        map.getColor("new");
        // Categories are listed in meeting order: x, y, c2 to c(count - 1), wraps, new, so new
        // sits at index count + 1. The three changes are red, the clearing null and the first
        // sight of new.
        assertEquals("new", map.getCategories().get(count + 1));
        assertEquals(3, changes.get());

        map.setColor("y", red);
        // After a palette switch y's own colour is no longer used; y takes the new palette's
        // colour at index 1.
        map.setPalette(maps.getPaletteFactory().getPredefinedPalettes().get(0));
        assertEquals(map.getPalette().getColorAt(1), map.getColor("y"));
    }
}
