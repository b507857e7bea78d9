package com.daltevex.format;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

/**
 * Base for formats over a java.text {@link Format}: the pattern and alignment are read from the
 * native format. Numbers are right-aligned, everything else left-aligned.
 */
public abstract class AbstractFormat<E> implements CPFormat<E> {

    @Override
    public abstract Format getNativeFormat();

    @Override
    public String getPattern() {
        Format format = getNativeFormat();
        if (format instanceof DecimalFormat) {
            return ((DecimalFormat) format).toPattern();
        } else if (format instanceof SimpleDateFormat) {
            return ((SimpleDateFormat) format).toPattern();
        }
        return null;
    }

    @Override
    public HorizontalAlignment getHorizontalAlignment() {
        return getNativeFormat() instanceof NumberFormat ? HorizontalAlignment.Right : HorizontalAlignment.Left;
    }

    /**
     * No value gets a style class of its own.
     */
    @Override
    public String getClassName(Object value) {
        return null;
    }
}
