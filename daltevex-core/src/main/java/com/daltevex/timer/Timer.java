package com.daltevex.timer;

/**
 * A timer that runs as a {@link Runnable} on a thread of its own and calls its listeners on that
 * thread.
 */
public interface Timer extends Runnable {

    /**
     * Asks for a trigger after the timer's delay.
     */
    void restart();

    void addActionListener(TimerListener listener);

    /**
     * Called on the timer's thread each time the timer triggers.
     */
    interface TimerListener {
        void timerTriggered();
    }
}
