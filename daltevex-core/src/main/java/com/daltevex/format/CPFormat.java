package com.daltevex.format;

/**
 * Turns values into text and back, independent of the UI toolkit.
 *
 * @param <E> type of the values
 */
public interface CPFormat<E> {

    String format(E value);

    /**
     * @param htmlSupported whether the text may hold HTML markup
     */
    String formatHtml(E value, boolean htmlSupported);

    E parse(String text) throws ParsingException;

    /**
     * @return the pattern the format was built from, or null when it has none
     */
    String getPattern();

    /**
     * @return the underlying toolkit or java.text format, or null when there is none
     */
    Object getNativeFormat();

    /**
     * @return how formatted values should be aligned, or null to leave it to the component
     */
    HorizontalAlignment getHorizontalAlignment();

    /**
     * @return a style class for showing the given value, or null for none
     */
    String getClassName(Object value);

    enum HorizontalAlignment {
        Left, Center, Right
    }

    /**
     * Thrown when text cannot be parsed.
     */
    class ParsingException extends Exception {
        public ParsingException(String message, int errorOffset) {
            super(message);
        }
    }
}
