package com.daltevex.igraphics;

/**
 * Measures how long a repeated step takes; the toolkit subclasses draw the result as an overlay.
 */
public abstract class Timing {

    private final String name;
    private long startNanos;
    private volatile double lastMillis;

    protected Timing(String name) {
        this.name = name;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    public void end() {
        lastMillis = (System.nanoTime() - startNanos) / 1e6;
    }

    /**
     * The overlay line, e.g. "Render: 3.2 ms".
     */
    protected String getText() {
        return String.format("%s: %.1f ms", name, lastMillis);
    }
}
