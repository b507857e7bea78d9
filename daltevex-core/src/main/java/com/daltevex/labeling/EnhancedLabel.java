/*
 * Pairs a text with the toolkit font and colour to draw it in; all three are fixed at construction
 * and returned as given.
 */
package com.daltevex.labeling;

import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;

/**
 * A text with the font and colour to draw it in.
 */
public class EnhancedLabel<Color, Font> {
    private final String text;
    private final CPFont<Font> font;
    private final CPColor<Color> color;

    public EnhancedLabel(String text, CPFont<Font> font, CPColor<Color> color) {
        this.text = text;
        this.font = font;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public CPFont<Font> getFont() {
        return font;
    }

    public CPColor<Color> getColor() {
        return color;
    }
}
