package com.daltevex.timer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Merges requests into single triggers. {@link #restart()} asks for one trigger {@code delay} ms
 * later; further requests before that trigger merge into it. A postponing timer pushes the pending
 * trigger back to {@code delay} ms after the latest request, so it only triggers once the requests
 * pause. {@link #run()} must run on a thread of its own; it ends when that thread is interrupted.
 */
public class CoalescingTimer implements Timer {

    private final long delay;
    private final boolean postponing;
    private final List<TimerListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Guarded by this; the deadline is in System.nanoTime units.
     */
    private boolean pending;
    private long deadline;

    public CoalescingTimer(long delay, boolean postponing) {
        this.delay = delay;
        this.postponing = postponing;
    }

    @Override
    public synchronized void restart() {
        long now = System.nanoTime();
        if (!pending) {
            pending = true;
            deadline = now + TimeUnit.MILLISECONDS.toNanos(delay);
            notifyAll();
        } else if (postponing) {
            deadline = now + TimeUnit.MILLISECONDS.toNanos(delay);
        }
    }

    @Override
    public void addActionListener(TimerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                awaitTrigger();
                // Listeners run outside the lock, so a restart from a listener asks for the next
                // trigger instead of blocking.
                for (TimerListener listener : listeners) {
                    listener.timerTriggered();
                }
            }
        } catch (InterruptedException e) {
            // The thread was asked to stop.
        }
    }

    /**
     * Waits until a trigger is pending and its deadline has passed, then clears it.
     */
    private synchronized void awaitTrigger() throws InterruptedException {
        while (true) {
            if (!pending) {
                wait();
            } else {
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0) {
                    pending = false;
                    return;
                }
                // A postponing restart may move the deadline while we sleep; the loop checks again.
                TimeUnit.NANOSECONDS.timedWait(this, remaining);
            }
        }
    }

    @Override
    public String toString() {
        return "CoalescingTimer{" +
                "delay=" + delay +
                ", postponing=" + postponing +
                '}';
    }
}
