package com.daltevex.crossplatform.swing;

import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;

/**
 * The Swing face's factory: gives the timers that the Swing classes use.
 */
public class SwingFactory {

    private static final SwingFactory ourInstance = new SwingFactory();

    public static SwingFactory getInstance() {
        return ourInstance;
    }

    protected SwingFactory() {
    }

    /**
     * A timer that triggers once, delay milliseconds after the last restart merged into it, with
     * the listener already added. Listeners run on the timer's own thread, not on the event
     * dispatch thread.
     */
    public CPTimer createTimer(String name, int delay, boolean postponing, CPTimerListener listener) {
        CPTimer timer = new SwingCoalescingTimer(name, delay, postponing);
        timer.addTimerListener(listener);
        return timer;
    }
}
