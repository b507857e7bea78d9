/*
 * Holds the products' application models as constants. Each is an anonymous model that returns the
 * four strings passed to create.
 */
package com.daltevex.application;

/**
 * The application models of the products built on this library.
 */
public final class ApplicationModelFactory {

    public static final ApplicationModel HIGHD_API_V1 = create("HighD API", "1", "2024 Daltevex", "Standard Edition");

    public static final ApplicationModel TREEMAP_API = create("TreeMap API", "1", "2024 Daltevex", "Standard Edition");

    private ApplicationModelFactory() {
    }

    private static ApplicationModel create(final String name, final String version, final String copyright, final String edition) {
        return new ApplicationModel() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getVersion() {
                return version;
            }

            @Override
            public String getCopyright() {
                return copyright;
            }

            @Override
            public String getEdition() {
                return edition;
            }

            @Override
            public String toString() {
                return name + " " + version;
            }
        };
    }
}
