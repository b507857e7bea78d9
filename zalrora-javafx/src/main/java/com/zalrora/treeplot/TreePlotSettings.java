package com.zalrora.treeplot;

import com.daltevex.igraphics.CPColor;

/**
 * How a tree plot looks: the colour behind the bubbles and the colour that outlines the selected ones.
 */
public class TreePlotSettings<Color> {
    private final CPColor<Color> background;
    private final CPColor<Color> selectionColor;

    public TreePlotSettings(CPColor<Color> background, CPColor<Color> selectionColor) {
        this.background = background;
        this.selectionColor = selectionColor;
    }

    public CPColor<Color> getBackground() {
        return background;
    }

    public CPColor<Color> getSelectionColor() {
        return selectionColor;
    }
}
