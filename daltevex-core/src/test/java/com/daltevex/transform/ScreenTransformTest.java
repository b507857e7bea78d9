/*
 * Maps a world window onto 200 px, once rightward and once upward, and checks values both ways. It
 * then moves, empties and zero-sizes the window to reach the edge branches. The second test shows
 * how rectangle corners come out ordered.
 */
package com.daltevex.transform;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The world window of an interval mapped onto screen pixels, y upward for plots and tree maps.
 */
class ScreenTransformTest {

    @Test
    void windowMapsOntoTheScreenAndBackRightwardOrUpward() {
        MutableBoundedInterval world = new MutableBoundedInterval(0, 100, 10, 20);
        OneDScreenTransform right = new OneDScreenTransform(world, false), up = new OneDScreenTransform(world, true);
        right.setScreenSize(200);
        up.setScreenSize(200);
        // The window is 10..30 on 200 px, so world 10 lands at 0 and world 30 at 200, a scale of
        // 10 px per unit.
        assertEquals(0, right.worldToScreen(10), 1e-9);
        assertEquals(200, right.worldToScreen(30), 1e-9);
        assertEquals(200, up.worldToScreen(10), 1e-9);
        // Upward, world 25 is 15 units in, which is 150 px, and 200 − 150 gives 50.
        assertEquals(50, up.worldToScreen(25), 1e-9);
        assertEquals(25, up.screenToWorld(50), 1e-9);
        // Rightward, screen 25 becomes 10 + 25/200 × 20, which is 12.5.
        assertEquals(12.5, right.screenToWorld(25), 1e-9);

        // The transform reads its interval on every call, so moving the start to 50 shifts the
        // window to 50..70.
        world.setStart(50);
        assertEquals(50, right.getWorldMin(), 1e-9, "the window follows its interval");
        assertEquals(0, right.worldToScreen(50), 1e-9);
        right.setScreenSize(0);
        assertEquals(50, right.screenToWorld(7), 1e-9, "no screen maps to the window's start");
        right.setScreenSize(200);
        // This leaves the window with zero extent, so worldToScreen takes its zero branch.
        world.setValue(40, 0);
        assertEquals(0, right.worldToScreen(45), 1e-9, "an empty window maps to screen 0");
    }

    @Test
    void rectanglesComeOutWithTheirCornersInOrder() {
        ScreenTransform transform = new ScreenTransform(new OneDScreenTransform(new MutableBoundedInterval(0, 400, 0, 400), false),
                new OneDScreenTransform(new MutableBoundedInterval(0, 300, 0, 300), true));
        transform.setScreenSize(800, 300);
        Rectangle2D screen = transform.worldToScreen(new Rectangle2D.Double(100, 200, 50, 100));
        // For x, 400 world units over 800 px doubles the values: 100 becomes 200 and width 50
        // becomes 100. For y, upward over 300, world 200 maps to 100 and world 300 maps to 0.
        assertEquals(new Rectangle2D.Double(200, 0, 100, 100), screen, "y upward: the world top is the screen top");
        assertEquals(new Rectangle2D.Double(100, 200, 50, 100), transform.screenToWorld(screen));
        // Screen x 400 halves to world 200. Screen y 300 on an upward axis is the bottom, which is
        // world 0.
        Point2D p = transform.screenToWorld(400, 300);
        assertEquals(200, p.getX(), 1e-9);
        assertEquals(0, p.getY(), 1e-9);
    }
}
