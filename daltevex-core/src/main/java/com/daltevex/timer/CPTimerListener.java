package com.daltevex.timer;

/**
 * Told each time a {@link CPTimer} triggers.
 */
public interface CPTimerListener {

    void timerTriggered();
}
