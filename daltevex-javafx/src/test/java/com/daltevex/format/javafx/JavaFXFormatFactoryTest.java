/*
 * Checks the JavaFX format factory's number, percent, integer and date formats: what they print,
 * what they parse back, and how they treat null or unreadable input. The default locale is set to
 * US once before the tests and put back afterwards, so the expected grouping and decimal signs
 * hold on any machine.
 */
package com.daltevex.format.javafx;

import com.daltevex.format.CPFormat;
import com.daltevex.format.FormatFactory;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The formats of the JavaFX format factory, in an English locale.
 */
class JavaFXFormatFactoryTest {

    /**
     * The default locale found before the class runs, kept so restoreLocale can put it back and
     * later tests see what they had.
     */
    private static Locale locale;
    private final FormatFactory factory = JavaFXFormatFactory.getInstance();
    /**
     * Calendar months count from zero, so month 2 shows as 03 in the expected text; this is
     * midnight of that day in the default time zone.
     */
    private final Date day = new GregorianCalendar(2024, 2, 5).getTime();
    private final Date time = new GregorianCalendar(2024, 2, 5, 13, 45, 10).getTime();

    @BeforeAll
    static void useEnglish() {
        locale = Locale.getDefault();
        // Runs before any test instance exists, so the fields' factory and calendars, and every
        // format made in a test, are built under the US locale.
        Locale.setDefault(Locale.US);
    }

    @AfterAll
    static void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    void formatsFormatAndParseNumbersPercentsAndDates() throws CPFormat.ParsingException {
        // The default decimal format keeps three decimals: 1234.5678 rounds to 1,234.568.
        assertEquals("1,234.568", factory.createDecimalFormat().format(1234.5678));
        assertEquals("12.5%", factory.createPercentDecimalFormat(1, 1).format(0.125));
        // An integer pattern parses to a Long, not a Double.
        assertEquals(1234L, factory.createNumberFormat("#,##0").parse("1,234"));
        CPFormat date = factory.createDateFormat();
        assertEquals("05.03.2024", date.format(day));
        assertEquals(day, date.parse("05.03.2024"));
    }

    @Test
    void numberFormatsRoundScaleAndAddTheirAffixes() throws CPFormat.ParsingException {
        // Traced by the assertions: 1234 times 0.001 is 1.234, one decimal gives 1.2, then the "
        // k" suffix; parsing "1.5" returns 1.5 unscaled.
        CPFormat thousands = factory.createDecimalFormat(1, null, " k", 100, 0.001);
        assertEquals("1.2 k", thousands.format(1234));
        assertEquals(1.5, thousands.parse("1.5"));
        // 1234.4 comes out as 1,230, a multiple of 10, and parsing accepts the text with or
        // without the "$" prefix.
        CPFormat dollars = factory.createIntegerFormat("$", null, 10);
        assertEquals("$1,230", dollars.format(1234.4));
        assertEquals(1230L, dollars.parse("$1,230"));
        assertEquals(1230L, dollars.parse("1,230"));
        // This format gives null for null and for unreadable text, while the pattern format below
        // prints "" for null and throws on unreadable text.
        assertNull(thousands.format(null));
        assertNull(thousands.parse("many"));

        CPFormat pattern = factory.createNumberFormat("0.00");
        assertEquals("3.14", pattern.format(Math.PI));
        assertEquals("", pattern.format(null));
        assertThrows(CPFormat.ParsingException.class, () -> pattern.parse("pi"));
    }

    @Test
    void dateFormatsShowTheTimeOnlyWhenThereIsOne() throws CPFormat.ParsingException {
        CPFormat either = factory.createDateOrDateTimeFormat();
        assertEquals("05.03.2024", either.format(day));
        // The format also takes a millisecond long; a value with a time of day gets the time
        // appended, midnight does not.
        assertEquals("05.03.2024 13:45:10", either.format(time.getTime()));
        assertEquals(time, either.parse("05.03.2024 13:45:10"));
        assertEquals(day, either.parse("05.03.2024"));
        assertThrows(CPFormat.ParsingException.class, () -> either.parse("March"));

        // The date-time format needs the time part, so date-only text fails to parse.
        assertThrows(CPFormat.ParsingException.class, () -> factory.createDateTimeFormat().parse("05.03.2024"));
    }
}
