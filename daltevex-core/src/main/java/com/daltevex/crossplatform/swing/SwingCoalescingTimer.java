package com.daltevex.crossplatform.swing;

import com.daltevex.timer.AbstractCPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.timer.CoalescingTimer;

/**
 * The timer of the Swing factory: a CoalescingTimer on a daemon thread of its own. Listeners run on
 * that thread, not on the event dispatch thread.
 */
public class SwingCoalescingTimer extends AbstractCPTimer {

    private final String name;
    private final CoalescingTimer timer;

    public SwingCoalescingTimer(String name, int delay, boolean postponing) {
        this.name = name;
        timer = new CoalescingTimer(delay, postponing);
        timer.addActionListener(() -> {
            for (CPTimerListener listener : listeners) {
                listener.timerTriggered();
            }
        });
        Thread thread = new Thread(timer, name);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void restart() {
        timer.restart();
    }

    @Override
    public String toString() {
        return "SwingCoalescingTimer{name='" + name + "', timer=" + timer + '}';
    }
}
