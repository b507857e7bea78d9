package com.daltevex.crossplatform;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFont;
import com.daltevex.timer.CPTimer;

/**
 * Makes the widgets, fonts, rectangles, colours and timers of one toolkit, so that code written
 * against these interfaces runs on every toolkit.
 *
 * @param <Component> the native widget type
 * @param <Font>      the native font type
 * @param <Rectangle> the native rectangle type
 * @param <Color>     the native colour type
 */
public interface CPFactory<Component, Font, Rectangle, Color> extends CPColorFactory<Color> {

    CPVerticalFillMiddlePanel<Component> createVerticalFillMiddlePanel();

    CPFormPanel<Component> createFormPanel();

    CPTabPanel<Component> createTabPanel();

    /**
     * Wraps an existing native component.
     */
    <C extends Component> CPComponent<C> createComponent(C nativeComponent);

    CPLabel<Component, Font> createLabel(String text);

    CPButton<Component> createButton(String text);

    <E> CPComboBox<Component, E> createComboBox(MutableSingleSelection<E> selection, Iterable<E> values);

    <E> CPRadioButtons<Component, E> createRadioButtons(MutableSingleSelection<E> selection, Iterable<E> values);

    <E> CPCheckBoxList<Component, E> createCheckBoxList(MutableSingleSelection<E> selection, MutableSelection<E> checks, Iterable<E> values);

    CPCheckBox<Component> createCheckBox(String label, MutableProperty<Boolean> on);

    CPSwitch<Component> createSwitch(MutableProperty<Boolean> on);

    CPSpinner<Component, Integer> createIntegerSpinner(MutableProperty<Integer> value);

    /**
     * A spinner over the start of the interval, within its minimum and maximum.
     */
    CPSpinner<Component, Double> createDoubleSpinner(MutableBoundedInterval interval);

    CPSlider<Component> createSlider(MutableBoundedInterval interval);

    CPColorPicker<Component, Color> createColorPicker(MutableProperty<CPColor<Color>> color);

    CPFontPicker<Component, Font> createFontPicker(MutableProperty<CPFont<Font>> font);

    CPCanvas<Component> createCanvas();

    <N> CPTree<Component, Color, N> createTree(CPTreeModel<N> model);

    /**
     * @param style {@link CPFont#PLAIN}, {@link CPFont#BOLD}, {@link CPFont#ITALIC} or BOLD | ITALIC
     */
    CPFont<Font> createFont(String family, int style, int size);

    CPFont<Font> createDefaultFont();

    /**
     * Opaque black.
     */
    CPColor<Color> getBlack();

    /**
     * A timer that triggers once, delay milliseconds after the last restart merged into it; a
     * postponing timer pushes the pending trigger back on each restart.
     */
    CPTimer createTimer(String name, int delay, boolean postponing);

    boolean isNumericType(Class type);
}
