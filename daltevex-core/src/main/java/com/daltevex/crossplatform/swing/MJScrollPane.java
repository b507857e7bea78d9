package com.daltevex.crossplatform.swing;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.Scrollable;

/**
 * A scroll pane that scrolls views which do not tell their own scroll increments by a usable
 * step instead of Swing's single pixel.
 */
public class MJScrollPane extends JScrollPane {

    private static final int UNIT_INCREMENT = 16;

    public MJScrollPane(Component view) {
        super(view);
        if (!(view instanceof Scrollable)) {
            getVerticalScrollBar().setUnitIncrement(UNIT_INCREMENT);
            getHorizontalScrollBar().setUnitIncrement(UNIT_INCREMENT);
        }
    }
}
