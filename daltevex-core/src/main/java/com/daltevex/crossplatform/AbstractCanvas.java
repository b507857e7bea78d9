package com.daltevex.crossplatform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the size listeners and the show-timing flag of a canvas.
 */
public abstract class AbstractCanvas<Component> implements CPCanvas<Component> {

    private final List<SizeListener> sizeListeners = new CopyOnWriteArrayList<>();
    private volatile boolean showTiming;
    private int width = -1;
    private int height = -1;

    @Override
    public void addSizeListener(SizeListener l) {
        sizeListeners.add(l);
    }

    /**
     * Tells the size listeners about the new size, if it differs from the last one told.
     */
    protected void notifySizeChanged(int width, int height) {
        synchronized (this) {
            if (width == this.width && height == this.height) {
                return;
            }
            this.width = width;
            this.height = height;
        }
        for (SizeListener l : sizeListeners) {
            l.sizeChanged(width, height);
        }
    }

    @Override
    public boolean isShowTiming() {
        return showTiming;
    }

    @Override
    public void setShowTiming(boolean showTiming) {
        if (this.showTiming != showTiming) {
            this.showTiming = showTiming;
            repaint();
        }
    }
}
