package com.daltevex.crossplatform;

/**
 * A toolkit-neutral locale, handed to the formats.
 */
public interface CPLocale {
}
