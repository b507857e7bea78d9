/*
 * Checks the number axis and the two axis guides. autoRange is traced with concrete lengths and
 * label sizes to confirm the chosen tick unit, the ticks and their labels, and the guides are
 * asked how much space they need beside a 500 by 300 data area.
 */
package com.daltevex.plot.guide;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.transform.OneDScreenTransform;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;

import javafx.application.Platform;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The axis of a plot: its range keeps the world's bounds, its ticks sit on multiples of 1, 2 or 5
 * times a power of ten.
 */
class NumberAxisGuideTest {

    static {
        // JavaFX controls need the toolkit running; startup throws IllegalStateException when it
        // already is, which is ignored so test classes can share one toolkit.
        try {
            Platform.startup(() -> {
            });
        } catch (IllegalStateException e) {
            // Already started.
        }
    }

    @Test
    void autoRangeKeepsTheBoundsAndPicksTheSmallestRoundTickUnitThatFits() {
        MyNumberAxis axis = new MyNumberAxis(0, 1, 1);
        // floor(500 / 24) = 20 intervals, raw unit 100 / 20 = 5, magnitude 1; steps 1 and 2 are
        // below 5, so the unit is 5 and the ticks 0, 5, ..., 100 make 21.
        Object range = axis.autoRange(0, 100, 500, 24);
        axis.setRange(range, false);
        assertEquals(0, axis.getLowerBound());
        assertEquals(100, axis.getUpperBound());
        assertEquals(21, axis.calculateTickValues(500, range).size(), "20 label widths fit: a unit of 5");

        // floor(100 / 24) = 4 intervals, raw 2 / 4 = 0.5, magnitude 0.1; 0.1 and 0.2 are too
        // small, so the unit is 0.5, and the multiples from ceil(-0.6) = 0 to floor(3.4) = 3 give
        // 0, 0.5, 1.0, 1.5.
        range = axis.autoRange(-0.3, 1.7, 100, 24);
        axis.setRange(range, false);
        List<Number> ticks = axis.calculateTickValues(100, range);
        assertEquals(List.of(0.0, 0.5, 1.0, 1.5), List.of(Math.abs(ticks.get(0).doubleValue()), ticks.get(1), ticks.get(2), ticks.get(3)));
        assertEquals(4, ticks.size());
        // For a unit of 0.5, -floor(log10 0.5) = 1 decimal; the expected text is built the same
        // way so the locale's decimal sign does not matter.
        assertEquals(String.format("%.1f", 0.5), axis.getTickMarkLabel(0.5), "as many decimals as the unit needs");

        // An empty range from 7 to 7 gets its upper bound moved to 7 + 1.
        axis.setRange(axis.autoRange(7, 7, 100, 24), false);
        assertEquals(8, axis.getUpperBound(), "an empty range opens to one unit");
    }

    @Test
    void guidesAskForTheSpaceOfTheirLabelsAcrossTheAxis() {
        OneDScreenTransform world = new OneDScreenTransform(new MutableBoundedInterval(0, 100, 0, 100), false);
        Rectangle dataArea = new Rectangle(0, 0, 500, 300);
        for (AxisGuide<?, ?, ?> guide : List.of(new JavaFXXNumberOneDScreenTransformAxisGuide(world),
                new JavaFXYNumberOneDScreenTransformAxisGuide(Guide.Type.Left, world))) {
            // Null is passed as the graphics, so the guides must measure their labels without one.
            double space = guide.computeSpace(null, dataArea);
            Dimension size = guide.getPreferredSize();
            assertTrue(space > 10 && space < 60, "a label and a tick, not the length of the axis: " + space);
            assertTrue(size.width > 0 && size.height > 0, size.toString());
        }
    }
}
