package com.daltevex.crossplatform;

import com.daltevex.igraphics.CPColor;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;

/**
 * Base of the toolkit factories: builds the listening timer and the colour constants on top of
 * the toolkit's own timers and colours.
 */
public abstract class AbstractCPFactory<Component, Font, Rectangle, Color> implements CPFactory<Component, Font, Rectangle, Color> {

    private volatile CPColor<Color> black;

    /**
     * As {@link #createTimer(String, int, boolean)}, with the listener already added.
     */
    public CPTimer createTimer(String name, int delay, boolean postponing, CPTimerListener listener) {
        final CPTimer timer = createTimer(name, delay, postponing);
        timer.addTimerListener(listener);
        return timer;
    }

    /**
     * Made on first use and shared afterwards.
     */
    @Override
    public CPColor<Color> getBlack() {
        if (black == null) {
            black = createRGBAColor(0, 0, 0, 255);
        }
        return black;
    }
}
