/*
 * Checks the custom palette's two modes, its change events and the predefined palettes. A ramp
 * interpolates between its colours spread evenly over 0..1 and clamps positions outside that
 * range; bands split 0..1 into equal shares and return one colour per share unchanged. Colours are
 * compared as packed 0xRRGGBB numbers through the rgb helper.
 */
package com.daltevex.palette;

import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.palette.javafx.JavaFXPaletteFactory;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Palettes: ramps blend between their colours, bands do not, and a changed colour is seen at once.
 */
class PaletteTest {
    private static final JavaFXFactory COLORS = JavaFXFactory.getInstance();

    /**
     * OR-ing 0xFF000000 makes each colour fully opaque, so only the given red, green and blue
     * vary.
     */
    private static CustomPalette<Color> palette(CustomPalette.Mode mode, int... rgbs) {
        List<CPColor<Color>> colors = new ArrayList<>();
        for (int rgb : rgbs) {
            colors.add(COLORS.createColor(0xFF000000 | rgb));
        }
        return new CustomPalette<>(COLORS, mode, colors);
    }

    /**
     * Packs the channels as 0xRRGGBB, leaving alpha out of every comparison.
     */
    private static int rgb(CPColor<?> color) {
        return color.getRed() << 16 | color.getGreen() << 8 | color.getBlue();
    }

    @Test
    void rampsBlendBetweenNeighboursAndClampOutsideZeroToOne() {
        // Three colours sit at 0, 0.5 and 1; at 0.25 the ramp is halfway from black to red, so red
        // is 0x80 and the rest 0.
        CustomPalette<Color> ramp = palette(CustomPalette.Mode.Ramps, 0x000000, 0xFF0000, 0xFFFFFF);
        assertEquals(0x000000, rgb(ramp.getColor(0)));
        assertEquals(0x800000, rgb(ramp.getColor(0.25)));
        assertEquals(255, ramp.getColor(0.5).getRed());
        assertEquals(0xFFFFFF, rgb(ramp.getColor(1)));
        // Below 0, above 1 and NaN all clamp to an end: NaN gives the first colour.
        assertEquals(0x000000, rgb(ramp.getColor(-3)));
        assertEquals(0xFFFFFF, rgb(ramp.getColor(7)));
        assertEquals(0x000000, rgb(ramp.getColor(Double.NaN)));
        // A single colour fills the whole ramp, and an empty palette has no colour at all, so
        // getColor returns null.
        assertEquals(0x00FF00, rgb(palette(CustomPalette.Mode.Ramps, 0x00FF00).getColor(0.7)));
        assertNull(palette(CustomPalette.Mode.Ramps).getColor(0.5));
    }

    @Test
    void bandsGiveEachColourAnEqualShareWithoutBlending() {
        // Four bands of width 0.25: 0.24 falls in the first, 0.25 already starts the second, 0.6
        // is in the third (0.5 to 0.75), and 1 or more gives the last.
        CustomPalette<Color> bands = palette(CustomPalette.Mode.Bands, 0x000000, 0xFF0000, 0x00FF00, 0x0000FF);
        assertEquals(0x000000, rgb(bands.getColor(0.24)));
        assertEquals(0xFF0000, rgb(bands.getColor(0.25)));
        assertEquals(0x00FF00, rgb(bands.getColor(0.6)));
        assertEquals(0x0000FF, rgb(bands.getColor(1)));
        assertEquals(0x0000FF, rgb(bands.getColor(2)));
    }

    @Test
    void aChangedColourIsToldOnceAndShownAtOnce() {
        CustomPalette<Color> ramp = palette(CustomPalette.Mode.Ramps, 0x000000, 0xFFFFFF);
        List<MutablePalette<?>> events = new ArrayList<>();
        ramp.addPaletteListener(events::add);
        // Read before the change so any cached ramp is filled; the later read must still see the
        // new colour.
        assertEquals(0x808080, rgb(ramp.getColor(0.5)));

        ramp.setColorAt(1, COLORS.createColor(0xFF000000));
        // Setting the same colour twice must raise only one event, which the check on events
        // confirms.
        ramp.setColorAt(1, COLORS.createColor(0xFF000000));
        assertEquals(0x000000, rgb(ramp.getColor(0.5)));
        assertEquals(List.of(ramp), events);
    }

    @Test
    void eachCallGivesNewPredefinedPalettes() {
        PaletteFactory<Color> factory = JavaFXPaletteFactory.getInstance();
        List<MutablePalette<Color>> first = factory.getPredefinedPalettes();
        List<MutablePalette<Color>> second = factory.getPredefinedPalettes();
        CPColor<Color> before = second.get(0).getColorAt(0);
        // Changing a palette from the first list must leave the second list, and a newly created
        // ramp palette, with the original first colour.
        first.get(0).setColorAt(0, COLORS.createColor(0xFF123456));
        assertEquals(before, second.get(0).getColorAt(0));
        assertEquals(before, factory.createPalette(CustomPalette.Mode.Ramps).getColorAt(0));
    }
}
