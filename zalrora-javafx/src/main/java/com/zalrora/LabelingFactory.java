package com.zalrora;

import com.daltevex.labeling.EnhancedLabel;
import com.zalrora.crossplatform.Headless;

/**
 * The ways a tree map labels its groups. Both put a group's label in a strip at its top, with the
 * children below; {@link #COLORED_SURROUND} also fills that strip with the group's colour.
 */
public final class LabelingFactory {
    public static final Labeling SURROUND = new Labeling(false);
    public static final Labeling COLORED_SURROUND = new Labeling(true);

    private LabelingFactory() {
    }

    /**
     * A labeling; the header strips are measured through its headless.
     */
    public static class Labeling<Color, Font> {
        /**
         * Space around the text in a header strip.
         */
        public static final int PADDING = 2;

        private final boolean colored;
        private volatile Headless<Color, Font> headless;

        private Labeling(boolean colored) {
            this.colored = colored;
        }

        public void setHeadless(Headless<Color, Font> headless) {
            this.headless = headless;
        }

        public boolean isColored() {
            return colored;
        }

        /**
         * The height of the header strip of a group of the given size: the label's height and its
         * padding, or 0 when that would take more than half of the group. Without a headless the
         * height is taken from the font size.
         */
        public double getHeaderHeight(EnhancedLabel<Color, Font> label, double width, double height) {
            final Headless<Color, Font> h = headless;
            final double textHeight = h != null
                    ? h.sizeLabel(label, null, (int) width, (int) height).getPreferredHeight()
                    : label.getFont().getSize() * 1.3;
            final double headerHeight = Math.ceil(textHeight) + 2 * PADDING;
            return 2 * headerHeight <= height ? headerHeight : 0;
        }
    }
}
