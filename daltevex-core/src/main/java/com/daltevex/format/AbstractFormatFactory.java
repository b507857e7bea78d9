package com.daltevex.format;

/**
 * Base class of the toolkits' format factories.
 */
public abstract class AbstractFormatFactory implements FormatFactory {
}
