package com.daltevex.igraphics;

/**
 * A font of one toolkit. Family, style and size let any surface draw with it.
 */
public interface CPFont<Font> {

    /**
     * Style flags; BOLD and ITALIC combine with |.
     */
    int PLAIN = 0;
    int BOLD = 1;
    int ITALIC = 2;

    Font getNativeFont();

    String getFamily();

    /**
     * PLAIN, or a combination of BOLD and ITALIC.
     */
    int getStyle();

    /**
     * The size in points.
     */
    double getSize();
}
