/*
 * Holds the one palette factory for JavaFX colours, built over the JavaFX toolkit factory and
 * reached through getInstance.
 */
package com.daltevex.palette.javafx;

import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.palette.PaletteFactory;

import javafx.scene.paint.Color;

/**
 * Makes palettes of JavaFX colours.
 */
public class JavaFXPaletteFactory extends PaletteFactory<Color> {
    private static final JavaFXPaletteFactory ourInstance = new JavaFXPaletteFactory();

    public static JavaFXPaletteFactory getInstance() {
        return ourInstance;
    }

    /**
     * The constructor is private, so the shared object from getInstance is the only one.
     */
    private JavaFXPaletteFactory() {
        super(JavaFXFactory.getInstance());
    }
}
