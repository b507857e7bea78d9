package com.daltevex.helper;

import java.util.Locale;

/**
 * Answers questions about the operating system the program runs on.
 */
public final class OSHelper {

    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

    private OSHelper() {
    }

    public static boolean isMacOSX() {
        return OS_NAME.startsWith("mac");
    }
}
