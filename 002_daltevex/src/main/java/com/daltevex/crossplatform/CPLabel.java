package com.daltevex.crossplatform;

import com.daltevex.igraphics.CPFont;

/**
 * A text label.
 */
public interface CPLabel<Component, Font> extends CPComponent<Component> {

    String getText();

    void setText(String text);

    CPFont<Font> getFont();

    void setFont(CPFont<Font> font);

    void setVisible(boolean visible);
}
