/*
 * Supplies the one shared color map factory for JavaFX colors, wired at class load to the JavaFX
 * widget and palette factory singletons.
 */
package com.daltevex.colormap.javafx;

import com.daltevex.colormap.ColorMapFactory;
import com.daltevex.crossplatform.javafx.JavaFXFactory;
import com.daltevex.palette.javafx.JavaFXPaletteFactory;

import javafx.scene.paint.Color;

public class JavaFXColorMapFactory extends ColorMapFactory<Color> {
    private static JavaFXColorMapFactory ourInstance = new JavaFXColorMapFactory();

    public static JavaFXColorMapFactory getInstance() {
        return ourInstance;
    }

    /**
     * Private, so getInstance is the only way to reach the factory.
     */
    private JavaFXColorMapFactory() {
        super(JavaFXFactory.getInstance(), JavaFXPaletteFactory.getInstance());
    }
}
