package com.daltevex.format;

import com.daltevex.crossplatform.CPLocale;
import com.daltevex.crossplatform.CPTimeZone;

/**
 * Creates the number and date formats of a toolkit.
 */
public interface FormatFactory {

    CPFormat createDecimalFormat();

    /**
     * @param fractionDigits maximum number of fraction digits
     * @param pre            prefix, or null
     * @param post           suffix, or null
     * @param rounding       values are rounded to a multiple of this before formatting; 1 for none
     * @param factor         values are multiplied by this after rounding; 1 for none
     */
    CPFormat createDecimalFormat(int fractionDigits, String pre, String post, double rounding, double factor);

    CPFormat createIntegerFormat(String pre, String post, double rounding);

    CPFormat createPercentDecimalFormat(int fractionDigits, double rounding);

    CPFormat createDateFormat();

    CPFormat createDateTimeFormat();

    /**
     * A format that shows a date alone when it has no time of day, and date and time otherwise.
     */
    CPFormat createDateOrDateTimeFormat();

    CPFormat createNumberFormat(String pattern);

    CPFormat createDateFormat(String pattern);

    CPFormat createDateFormat(String pattern, CPLocale locale);

    CPFormat createDateFormat(String pattern, CPLocale locale, CPTimeZone timeZone);
}
