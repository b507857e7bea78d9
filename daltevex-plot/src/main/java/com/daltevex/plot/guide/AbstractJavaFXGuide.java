/*
 * Gives the JavaFX-typed AbstractGuide empty bodies for its drawing, sizing, listener and styling
 * methods, so subclasses inherit them as no-ops and override only what they use.
 */
package com.daltevex.plot.guide;

import com.daltevex.format.CPFormat;
import com.daltevex.igraphics.IGraphics;

import java.awt.Dimension;

import javafx.scene.Node;
import javafx.scene.chart.ValueAxis;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

/**
 * A base class whose drawing, sizing and listener methods do nothing. getSize and getGraphics
 * return null, and getWidth and getHeight return 0.
 */
public abstract class AbstractJavaFXGuide extends AbstractGuide<Node, Color, Font> {
    public void paintComponent(IGraphics g2) {

    }

    public void setFormat(CPFormat format) {

    }

    public void drawGrid(IGraphics g2, Dimension size) {

    }

    /**
     * The axis argument is ignored, and no reference to it is kept.
     */
    public void setAxis(ValueAxis axis) {

    }

    /**
     * Listeners are not stored, so this class never notifies any.
     */
    public void addListener(Listener listener) {

    }

    public void invalidate() {

    }

    public void revalidate() {

    }

    public void repaint() {

    }

    public Dimension getSize() {
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /**
     * setSize stores nothing, so getWidth and getHeight still return 0 afterward.
     */
    public void setSize(int width, int height) {

    }

    public IGraphics getGraphics() {
        return null;
    }

    public void setStyleClass(String... styleClasses) {

    }

}
