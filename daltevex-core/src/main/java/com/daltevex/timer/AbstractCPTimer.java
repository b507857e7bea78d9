package com.daltevex.timer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of a timer. The list is copy-on-write, so a timer thread can iterate it while
 * listeners are added or removed.
 */
public abstract class AbstractCPTimer implements CPTimer {

    protected final List<CPTimerListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addTimerListener(CPTimerListener listener) {
        listeners.add(listener);
    }
}
