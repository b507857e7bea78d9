package com.daltevex.crossplatform;

/**
 * A toolkit-neutral time zone, handed to the formats.
 */
public interface CPTimeZone {
}
