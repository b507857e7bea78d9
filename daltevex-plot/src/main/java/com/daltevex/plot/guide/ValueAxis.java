package com.daltevex.plot.guide;

/**
 * An axis that maps numeric values along one direction of a plot.
 */
public interface ValueAxis {
}
