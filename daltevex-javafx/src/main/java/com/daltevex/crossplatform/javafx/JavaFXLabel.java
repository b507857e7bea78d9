/*
 * Wraps a JavaFX Label and keeps the cross-platform font beside it, so getFont returns the object
 * that was set rather than one rebuilt from the native font.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPLabel;
import com.daltevex.igraphics.CPFont;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.text.Font;

public class JavaFXLabel extends AbstractJavaFXComponent<Node> implements CPLabel<Node, Font> {
    private final Label label;
    private CPFont<Font> font;

    public JavaFXLabel(String text) {
        label = new Label(text);
    }

    public String getText() {
        return label.getText();
    }

    public void setText(final String s) {
        // The text is applied later on the JavaFX application thread, so getText right after
        // setText may still return the old text.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                label.setText(s);
            }
        });
    }

    public CPFont<Font> getFont() {
        return font;
    }

    public void setFont(CPFont<Font> font) {
        // Only the native font reaches the label; the wrapper itself is kept for getFont.
        this.font = font;
        label.setFont(font.getNativeFont());
    }

    public void setVisible(boolean visible) {
        // Hidden and out of layout alike, so a hidden label leaves no gap.
        label.setVisible(visible);
        label.setManaged(visible);
    }

    @Override
    public Node getNativeComponent() {
        return label;
    }
}
