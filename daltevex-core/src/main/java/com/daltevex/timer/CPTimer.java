package com.daltevex.timer;

/**
 * A toolkit-neutral timer: each restart asks for a trigger after the timer's delay, and every
 * trigger is passed on to the registered listeners.
 */
public interface CPTimer {

    void restart();

    void addTimerListener(CPTimerListener listener);
}
