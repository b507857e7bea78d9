/*
 * Pairs a JavaFX Font with an integer style made of the PLAIN, BOLD and ITALIC flags. It is built
 * either from a family, style and size, or from an existing font. The style is stored beside the
 * font rather than read back each time, and equality and hash take both into account.
 */
package com.daltevex.igraphics.javafx;

import com.daltevex.igraphics.CPFont;

import java.util.Locale;

import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;

/**
 * Wraps a JavaFX font.
 */
public class JavaFXFont implements CPFont<Font> {

    private final Font font;
    private final int style;

    /**
     * @param style PLAIN, or a combination of BOLD and ITALIC
     */
    public JavaFXFont(String family, int style, double size) {
        // Each flag is tested on its own bit, so BOLD | ITALIC asks for a bold weight and an
        // italic posture.
        this.font = Font.font(family, (style & BOLD) != 0 ? FontWeight.BOLD : FontWeight.NORMAL,
                (style & ITALIC) != 0 ? FontPosture.ITALIC : FontPosture.REGULAR, size);
        this.style = style;
    }

    /**
     * The style is read from the font's style name, e.g. "Bold Italic".
     */
    public JavaFXFont(Font font) {
        this.font = font;
        // Locale.ROOT keeps the lower-casing independent of the default locale. A style name with
        // "oblique" counts as ITALIC, as it does in FontPicker.
        String name = font.getStyle().toLowerCase(Locale.ROOT);
        this.style = (name.contains("bold") ? BOLD : PLAIN)
                | (name.contains("italic") || name.contains("oblique") ? ITALIC : PLAIN);
    }

    @Override
    public Font getNativeFont() {
        return font;
    }

    @Override
    public String getFamily() {
        return font.getFamily();
    }

    @Override
    public int getStyle() {
        return style;
    }

    @Override
    public double getSize() {
        return font.getSize();
    }

    @Override
    public boolean equals(Object o) {
        // The stored style must match as well as the font, because the first constructor keeps the
        // style asked for even when the font found does not show it.
        return o instanceof JavaFXFont && ((JavaFXFont) o).font.equals(font) && ((JavaFXFont) o).style == style;
    }

    @Override
    public int hashCode() {
        return font.hashCode() * 31 + style;
    }

    @Override
    public String toString() {
        return "JavaFXFont[" + getFamily() + "," + style + "," + getSize() + "]";
    }
}
