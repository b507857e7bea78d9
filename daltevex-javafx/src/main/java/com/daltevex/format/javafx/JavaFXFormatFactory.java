/*
 * Builds CPFormat objects that turn numbers and dates into text and parse text back, backed by
 * java.text formats in the JVM's default locale. The factory methods pick a NumberFormat,
 * DecimalFormat or SimpleDateFormat and wrap it in one of three private classes, or in an inline
 * class that chooses between a date and a date-time pattern for each value. JavaFXFormat adds
 * rounding, scaling and fixed prefix and suffix text around the wrapped format; the other two hand
 * values straight to theirs. Each returned object owns its own java.text instance.
 */
package com.daltevex.format.javafx;

import com.daltevex.crossplatform.CPLocale;
import com.daltevex.crossplatform.CPTimeZone;
import com.daltevex.format.AbstractFormat;
import com.daltevex.format.AbstractFormatFactory;
import com.daltevex.format.CPFormat;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JavaFXFormatFactory extends AbstractFormatFactory {
    /**
     * Shared instance created at class load; the constructor is also public, so further
     * independent factories can exist.
     */
    private static JavaFXFormatFactory ourInstance = new JavaFXFormatFactory();

    public static JavaFXFormatFactory getInstance() {
        return ourInstance;
    }

    public JavaFXFormatFactory() {
    }

    @Override
    public CPFormat createDecimalFormat() {
        // Rounding and factor of 1 switch off both adjustments in JavaFXFormat, and null pre and
        // post add no text, so this is the plain default-locale number format.
        return new JavaFXFormat(DecimalFormat.getInstance(), null, null, 1, 1);
    }

    @Override
    public CPFormat createDecimalFormat(int fractionDigits, String pre, String post, double rounding, double factor) {
        NumberFormat instance = DecimalFormat.getInstance();
        // Only the maximum is set, so trailing zeros are dropped: with 2 digits 1.5 prints as 1.5
        // and 1.234 as 1.23.
        instance.setMaximumFractionDigits(fractionDigits);
        return new JavaFXFormat(instance, pre, post, rounding, factor);
    }

    @Override
    public CPFormat createIntegerFormat(String pre, String post, double rounding) {
        // The integer instance rounds to whole numbers with half-even rounding and parses only the
        // integer part, so 2.5 formats as 2 and 3.5 as 4 unless rounding changes the value first.
        return new JavaFXFormat(DecimalFormat.getIntegerInstance(), pre, post, rounding, 1);
    }

    @Override
    public CPFormat createPercentDecimalFormat(int fractionDigits, double rounding) {
        // The percent instance multiplies by 100 itself, hence factor 1; rounding acts on the raw
        // fraction, so rounding 0.01 turns 0.2567 into 0.26, shown as 26%.
        NumberFormat instance = DecimalFormat.getPercentInstance();
        instance.setMaximumFractionDigits(fractionDigits);
        return new JavaFXFormat(instance, null, null, rounding, 1);
    }

    @Override
    public CPFormat createDateFormat() {
        // Day, month and four-digit year separated by dots, in the default time zone.
        return new JavaFXDateFormat("dd.MM.yyyy");
    }

    @Override
    public CPFormat createDateTimeFormat() {
        return new JavaFXDateFormat("dd.MM.yyyy HH:mm:ss");
    }

    @Override
    public CPFormat createDateOrDateTimeFormat() {
        // Chooses the pattern per value instead of fixing one, so getPattern and getNativeFormat
        // have no single answer and return null.
        return new CPFormat() {
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            DateFormat fullDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

            @Override
            public String format(Object value) {
                return formatHtml(value, false);
            }

            @Override
            public String formatHtml(Object value, boolean htmlSupported) {
                if (value != null) {
                    Date date;
                    // Numbers are read as milliseconds since the epoch; any other non-Date value
                    // is shown by its toString without formatting.
                    if (value instanceof Number) {
                        Number number = (Number) value;
                        date = new Date(number.longValue());
                    } else if (value instanceof Date) {
                        date = (Date) value;
                    } else {
                        return value.toString();
                    }
                    // Hours, minutes and seconds come from the default time zone and milliseconds
                    // are ignored: a value at 00:00:00.500 local time prints as a date only, one
                    // at 14:05:00 with the time.
                    boolean includesTimeInfo = date.getHours() != 0 || date.getMinutes() != 0 || date.getSeconds() != 0;
                    if (!includesTimeInfo) {
                        return dateFormat.format(date);
                    } else {
                        return fullDateFormat.format(date);
                    }

                } else {
                    return "";
                }
            }

            @Override
            public Object parse(String text) throws ParsingException {
                try {
                    // The longer pattern goes first because parse reads only as much text as the
                    // pattern needs, so trying the date-only pattern first would accept a
                    // date-time string and silently drop its time.
                    return fullDateFormat.parse(text);
                } catch (ParseException e) {
                    // try other format
                    try {
                        return dateFormat.parse(text);
                    } catch (ParseException e1) {
                        // When both patterns fail, the message and offset reported come from the
                        // date-time attempt, not the date-only one.
                        throw new ParsingException(e.getMessage(), e.getErrorOffset());
                    }
                }

            }

            @Override
            public String getPattern() {
                return null;
            }

            @Override
            public Object getNativeFormat() {
                return null;
            }

            @Override
            public HorizontalAlignment getHorizontalAlignment() {
                return null;
            }

            @Override
            public String getClassName(Object value) {
                return null;
            }

        };
    }

    /**
     * <table border="1" cellspacing="0" cellpadding="3">
     *   <tbody><tr bgcolor="#ccccff">
     *       <th align="left">Symbol
     *       <th align="left">Meaning
     *       <th align="left">Presentation
     *       <th align="left">Example
     *   <tr>
     *       <td align="center"><code><strong>0</strong></code>
     *       <td><code>Digit</code>
     *       <td><code>Number</code>
     *       <td><code>0</code>
     *   <tr bgcolor="#eeeeff">
     *       <td align="center"><code><strong>#</strong></code>
     *       <td><code>Digit, zero shows as absent</code>
     *       <td><code>Number</code>
     *       <td><code>#</code>
     *   <tr>
     *       <td align="center"><code><strong>.</strong></code>
     *       <td><code>Decimal separator or monetary decimal separator</code>
     *       <td><code>Separator</code>
     *       <td><code>.</code>
     *   <tr bgcolor="#eeeeff">
     *       <td align="center"><code><strong>-</strong></code>
     *       <td><code>Minus sign</code>
     *       <td><code>Separator</code>
     *       <td><code>-</code>
     *   tr>
     *       <td align="center"><code><strong>,</strong></code>
     *       <td><code>Grouping separator or monetary grouping separator</code>
     *       <td><code>Separator</code>
     *       <td><code>,</code>
     *   <tr bgcolor="#eeeeff">
     *       <td align="center"><code><strong>E</strong></code>
     *       <td><code>Separates mantissa and exponent in scientific notation</code>
     *       <td><code>Separator</code>
     *       <td><code>E</code>
     *       <td><em>Exponent character</em>
     *   <tr>
     *       <td align="center"><code><strong>;</strong></code>
     *       <td><code>Separates positive and negative subpatterns</code>
     *       <td><code>Separator</code>
     *       <td><code>;</code>
     *   <tr bgcolor="#eeeeff">
     *       <td align="center"><code><strong>%</strong></code>
     *       <td><code>Multiply by 100 and show as percentage</code>
     *       <td><code>Prefix or suffix</code>
     *       <td><code>%</code>
     *   <tr>
     *       <td align="center"><code><strong>\u2030</strong></code>
     *       <td><code>Multiply by 1000 and show as per mille</code>
     *       <td><code>Prefix or suffix</code>
     *       <td><code>\u2030</code>
     *   <tr bgcolor="#eeeeff">
     *       <td align="center"><code><strong>&#164;</strong></code> (<code>&#92;u00A4</code>)
     *       <td><code>Currency sign, replaced by currency symbol.  If doubled, replaced by international currency symbol.  If present in a pattern, the monetary decimal separator is used instead of the decimal separator.</code>
     *       <td><code>Prefix or suffix</code>
     *       <td><code>$</code>
     *   <tr>
     *       <td align="center"><code><strong>'</strong></code>
     *       <td><code>Used to quote special characters in a prefix or suffix, for example, <code>"'#'#"</code> formats 123 to
     *           <code>"#123"</code>.  To create a single quote itself, use two in a row: <code>"# o'' clock"</code>.</code>
     *       <td><code>Literal</code>
     * </tbody></table>
     *
     * @param pattern
     *         pattern definition of the format
     */
    @Override
    public CPFormat createNumberFormat(final String pattern) {
        // DecimalFormat rejects a malformed pattern with IllegalArgumentException here, and takes
        // its separator symbols from the default locale.
        return new JavaFXNumberFormat(pattern);
    }

    @Override
    public CPFormat createDateFormat(String pattern) {
        // The pattern is assumed to be a Java date pattern
        return new JavaFXDateFormat(pattern);
    }

    @Override
    public CPFormat createDateFormat(String pattern, CPLocale locale) {
        // TODO: support locale
        return new JavaFXDateFormat(pattern);
    }

    @Override
    public CPFormat createDateFormat(String pattern, CPLocale locale, CPTimeZone timeZone) {
        // TODO: support locale and time zone
        return new JavaFXDateFormat(pattern);
    }

    /**
     * Pattern-driven number format with no rounding, scaling or extra text; the pattern is kept so
     * getPattern can report it.
     */
    private static class JavaFXNumberFormat implements CPFormat {
        final DecimalFormat numberFormat;
        final String pattern;

        public JavaFXNumberFormat(String pattern) {
            this.numberFormat = new DecimalFormat(pattern);
            this.pattern = pattern;
        }

        @Override
        public String format(Object value) {
            return formatHtml(value, false);
        }

        @Override
        public String formatHtml(Object value, boolean htmlSupported) {
            if (value != null) {
                if (value instanceof Number) {
                    Number number = (Number) value;
                    // Non-Number values bypass the pattern and print via toString; null prints as
                    // an empty string.
                    return numberFormat.format(number);
                } else {
                    return value.toString();
                }
            } else {
                return "";
            }
        }

        @Override
        public Object parse(String text) throws ParsingException {
            try {
                // DecimalFormat returns a Long when the parsed value fits one and otherwise a
                // Double, for example 12 gives a Long and 12.5 a Double.
                return numberFormat.parse(text);
            } catch (ParseException e) {
                throw new ParsingException(e.getMessage(), e.getErrorOffset());
            }
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Object getNativeFormat() {
            return numberFormat;
        }

        @Override
        public HorizontalAlignment getHorizontalAlignment() {
            return null;
        }

        @Override
        public String getClassName(Object value) {
            return null;
        }
    }

    /**
     * Number format with optional adjustments made before formatting: rounding to a multiple of
     * rounding, then multiplying by factor, then adding pre and post around the text. A value of 1
     * for rounding or factor means no adjustment.
     */
    private static class JavaFXFormat extends AbstractFormat {
        private final Format format;
        private final String pre;
        private final String post;
        private final double rounding;
        private final double factor;

        public JavaFXFormat(Format format, String pre, String post, double rounding, double factor) {
            this.format = format;
            this.pre = pre;
            this.post = post;
            this.rounding = rounding;
            this.factor = factor;
        }

        @Override
        public String format(Object value) {
            return formatHtml(value, false);
        }

        @Override
        public String formatHtml(Object value, boolean htmlSupported) {
            // The cast runs before the null test, which passes for null, but a non-Number value
            // throws ClassCastException; callers must pass a Number or null.
            Number n = (Number) value;
            String s;
            if (value != null) {
                if (rounding != 1) {
                    // Rounds to the nearest multiple of rounding: with rounding 0.5, 3.7 gives 3.7
                    // / 0.5 = 7.4, rounded to 7, times 0.5 = 3.5; the result is a double even for
                    // integer input.
                    n = Math.round(n.doubleValue() / rounding) * rounding;
                }
                if (factor != 1) {
                    // Scaling happens after rounding, so rounding works in unscaled units: factor
                    // 100 with rounding 0.01 turns 0.1234 into 0.12 and then 12.
                    n = n.doubleValue() * factor;
                }
                s = format.format(n);
                if (pre != null) {
                    s = pre + s;
                }
                if (post != null) {
                    s = s + post;
                }
            } else {
                // Unlike the other formats here, null yields null rather than an empty string.
                s = null;
            }
            return s;
        }

        @Override
        public Object parse(String text) {
            if (text != null) {
                // Text may be missing the prefix or suffix. The number format knows neither, so
                // a prefix is taken off, and a suffix is added for robustness: parsing stops at it.
                if (pre != null) {
                    if (text.startsWith(pre)) {
                        text = text.substring(pre.length());
                    }
                }
                if (post != null) {
                    if (!text.endsWith(post)) {
                        text = text + post;
                    }
                }
                try {
                    // parseObject throws only when nothing can be parsed at the start, and text
                    // after the number is ignored; a failure returns null instead of throwing
                    // ParsingException.
                    return format.parseObject(text);
                } catch (ParseException e) {
                    return null;
                }
            } else {
                return null;
            }
        }

        @Override
        public Format getNativeFormat() {
            return format;
        }
    }

    /**
     * Formats and parses with one SimpleDateFormat built from the given pattern in the default
     * locale and time zone; SimpleDateFormat keeps mutable state, so an instance must not be used
     * by several threads at the same time.
     */
    private static class JavaFXDateFormat implements CPFormat {
        final DateFormat dateFormat;
        final String pattern;

        public JavaFXDateFormat(String pattern) {
            this.dateFormat = new SimpleDateFormat(pattern);
            this.pattern = pattern;
        }

        @Override
        public String format(Object value) {
            return formatHtml(value, false);
        }

        @Override
        public String formatHtml(Object value, boolean htmlSupported) {
            if (value != null) {
                Date date;
                // As in the inline date format above, a Number is taken as epoch milliseconds and
                // other types print via toString.
                if (value instanceof Number) {
                    Number number = (Number) value;
                    date = new Date(number.longValue());
                } else if (value instanceof Date) {
                    date = (Date) value;
                } else {
                    return value.toString();
                }
                return dateFormat.format(date);
            } else {
                return "";
            }
        }

        @Override
        public Object parse(String text) throws ParsingException {
            try {
                // SimpleDateFormat is lenient by default, so out-of-range fields roll over, for
                // example day 32 of a month rolls into the next month.
                return dateFormat.parse(text);
            } catch (ParseException e) {
                throw new ParsingException(e.getMessage(), e.getErrorOffset());
            }
        }

        @Override
        public String getPattern() {
            return pattern;
        }

        @Override
        public Object getNativeFormat() {
            return dateFormat;
        }

        @Override
        public HorizontalAlignment getHorizontalAlignment() {
            return null;
        }

        @Override
        public String getClassName(Object value) {
            return null;
        }
    }
}
