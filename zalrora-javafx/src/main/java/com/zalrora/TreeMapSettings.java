package com.zalrora;

import com.daltevex.common.geom.Dimension;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;

/**
 * Settings of a tree map model: the size laid out, the labeling, the font and the colours the
 * views draw with. A change of the size or the labeling lays the tree out again.
 */
public class TreeMapSettings<Color, Font> {
    private final Runnable layoutChanged;
    private volatile Dimension dimension = new Dimension(0, 0);
    private boolean dimensionFixed;
    private final LabelingFactory.Labeling<Color, Font> labeling = LabelingFactory.SURROUND;
    private final CPFont<Font> font;
    private final CPColor<Color> background;
    private final CPColor<Color> groupColor;
    private final CPColor<Color> borderColor;
    private final CPColor<Color> darkTextColor;
    private final CPColor<Color> lightTextColor;
    private final CPColor<Color> selectionColor;
    private final CPColor<Color> probingColor;
    private final CPColor<Color> toolTipBackground;

    public TreeMapSettings(CPFactory<?, Font, ?, Color> factory, Runnable layoutChanged) {
        this.layoutChanged = layoutChanged;
        this.font = factory.createDefaultFont();
        this.background = factory.createRGBAColor(255, 255, 255, 255);
        this.groupColor = factory.createRGBAColor(225, 225, 225, 255);
        this.borderColor = factory.createRGBAColor(80, 80, 80, 255);
        this.darkTextColor = factory.createRGBAColor(0, 0, 0, 255);
        this.lightTextColor = factory.createRGBAColor(255, 255, 255, 255);
        this.selectionColor = factory.createRGBAColor(230, 0, 230, 255);
        this.probingColor = factory.createRGBAColor(20, 20, 20, 255);
        this.toolTipBackground = factory.createRGBAColor(255, 255, 225, 235);
    }

    /**
     * The size, in model coordinates, the tree is laid out in.
     */
    public Dimension getDimension() {
        return dimension;
    }

    public void setDimension(Dimension dimension) {
        if (!dimension.equals(this.dimension)) {
            this.dimension = dimension;
            layoutChanged.run();
        }
    }

    /**
     * True when the views must not set the dimension to their own size.
     */
    public boolean getDimensionFixed() {
        return dimensionFixed;
    }

    public LabelingFactory.Labeling<Color, Font> getLabeling() {
        return labeling;
    }

    public CPFont<Font> getFont() {
        return font;
    }

    public CPColor<Color> getBackground() {
        return background;
    }

    /**
     * The fill of a group around its children.
     */
    public CPColor<Color> getGroupColor() {
        return groupColor;
    }

    public CPColor<Color> getBorderColor() {
        return borderColor;
    }

    /**
     * Text on light fills.
     */
    public CPColor<Color> getDarkTextColor() {
        return darkTextColor;
    }

    public CPColor<Color> getSelectionColor() {
        return selectionColor;
    }

    public CPColor<Color> getProbingColor() {
        return probingColor;
    }

    public CPColor<Color> getToolTipBackground() {
        return toolTipBackground;
    }

    /**
     * The text colour readable on the fill: dark on light fills, light on dark ones.
     */
    public CPColor<Color> getTextColor(CPColor<Color> fill) {
        final double luminance = 0.299 * fill.getRed() + 0.587 * fill.getGreen() + 0.114 * fill.getBlue();
        return luminance > 140 ? darkTextColor : lightTextColor;
    }
}
