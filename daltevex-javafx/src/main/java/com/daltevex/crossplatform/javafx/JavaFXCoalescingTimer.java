/*
 * Runs a CoalescingTimer built from the given delay and postponing flag on its own daemon thread,
 * so that thread never keeps the JVM alive. Each firing is passed to every CPTimerListener
 * registered with the base class, and restart forwards to the wrapped timer.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.timer.AbstractCPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.timer.CoalescingTimer;
import com.daltevex.timer.Timer;

public class JavaFXCoalescingTimer extends AbstractCPTimer {

    private final String name;
    private Timer timer;

    public JavaFXCoalescingTimer(String name, int delay, boolean postponing) {
        this.name = name;
        timer = new CoalescingTimer(delay, postponing);
        final Thread timerThread = new Thread(timer);
        timerThread.setDaemon(true);
        timerThread.start();

        timer.addActionListener(new Timer.TimerListener() {
            @Override
            public void timerTriggered() {
                // Listeners run in the wrapped timer's callback, which need not be on the FX
                // application thread.
                for (CPTimerListener listener : listeners) {
                    listener.timerTriggered();
                }
            }
        });
    }

    public void restart() {
        timer.restart();
    }

    @Override
    public String toString() {
        return "JavaFXPostponingTimer{" +
                "name='" + name + '\'' +
                ", timer=" + timer +
                '}';
    }
}
