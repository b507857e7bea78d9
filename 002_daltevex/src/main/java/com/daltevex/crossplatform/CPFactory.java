package com.daltevex.crossplatform;

import com.daltevex.common.command.Command;
import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.format.FormatFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.CPFont;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;

import java.util.concurrent.ExecutorService;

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

    <C extends Component> CPOverlayPanel<Component, C> createOverlayPanel(CPComponent<C> component);

    <C extends Component> CPOverlayPanel<Component, C> createOverlayPanel();

    AbsoluteCPContainer<Component, Rectangle> createAbsoluteContainer(Layout layout);

    CPFillMiddlePanel<Component> createFillMiddlePanel();

    CPVerticalFillMiddlePanel<Component> createVerticalFillMiddlePanel();

    CPHorizontalPanel<Component> createHorizontalPanel();

    CPVerticalPanel<Component> createVerticalPanel();

    CPHorizontalFlowPanel<Component> createHorizontalFlowPanel(CPComponent<Component>... components);

    CPVerticalFlowPanel<Component> createVerticalFlowPanel(CPComponent<Component>... components);

    CPHeaderPanel<Component> createHeaderPanel();

    CPBorderPanel<Component> createBorderPanel();

    CPFormPanel<Component> createFormPanel();

    /**
     * Components are placed row by row, wrapping after the given number of columns.
     */
    CPGridPanel<Component> createGridPanel(int rows, int columns, CPComponent<Component>[] components);

    CPExpandablePanel<Component> createExpandablePanel(CPComponent<Component> header, CPComponent<Component> content);

    CPSplitPanel<Component> createHorizontalSplitPanel();

    CPSplitPanel<Component> createVerticalSplitPanel();

    CPTabPanel<Component> createTabPanel();

    /**
     * Wraps an existing native component.
     */
    <C extends Component> CPComponent<C> createComponent(C nativeComponent);

    CPLabel<Component, Font> createLabel(String text);

    CPHeader<Component> createHeader(String text);

    CPCollapsibleHeader<Component> createCollapsibleHeader(String text, MutableProperty<Boolean> collapsedProperty);

    CPButton<Component> createButton(String text);

    CPButton<Component> createButton(Property<String> text);

    CPMenuButton<Component> createMenuButton();

    CPSplitMenuButton<Component> createSplitMenuButton();

    CPColorButton<Component, Color> createColorButton(CPColor<Color> color, Command command);

    <E> CPComboBox<Component, E> createComboBox();

    <E> CPComboBox<Component, E> createComboBox(MutableSingleSelection<E> selection, Iterable<E> values);

    <E> CPRadioButtons<Component, E> createRadioButtons(Iterable<E> values);

    <E> CPRadioButtons<Component, E> createRadioButtons(MutableSingleSelection<E> selection, Iterable<E> values);

    <E> CPCheckBoxList<Component, E> createCheckBoxList(MutableSingleSelection<E> selection, MutableSelection<E> checks, Iterable<E> values);

    CPCheckBox<Component> createCheckBox(String label, MutableProperty<Boolean> on);

    CPCheckBox<Component> createCheckBox(MutableProperty<Boolean> on);

    CPRadioButton<Component> createRadioButton(MutableProperty<Boolean> on);

    CPSwitch<Component> createSwitch();

    CPSwitch<Component> createSwitch(MutableProperty<Boolean> on);

    CPSpinner<Component, Integer> createIntegerSpinner();

    CPSpinner<Component, Integer> createIntegerSpinner(MutableProperty<Integer> value);

    CPSpinner<Component, Double> createDoubleSpinner();

    CPSpinner<Component, Double> createDoubleSpinner(MutableProperty<Double> value);

    /**
     * A spinner over the start of the interval, within its minimum and maximum.
     */
    CPSpinner<Component, Double> createDoubleSpinner(MutableBoundedInterval interval);

    CPSlider<Component> createSlider();

    CPSlider<Component> createSlider(MutableBoundedInterval interval);

    CPColorPicker<Component, Color> createColorPicker();

    CPColorPicker<Component, Color> createColorPicker(MutableProperty<CPColor<Color>> color);

    CPFontPicker<Component, Font> createFontPicker();

    CPFontPicker<Component, Font> createFontPicker(MutableProperty<CPFont<Font>> font);

    CPCanvas<Component> createCanvas();

    <N> CPTree<Component, Color, N> createTree(CPTreeModel<N> model);

    CPPopupMenu<Component> createPopupMenu();

    /**
     * @param style {@link CPFont#PLAIN}, {@link CPFont#BOLD}, {@link CPFont#ITALIC} or BOLD | ITALIC
     */
    CPFont<Font> createFont(String family, int style, int size);

    /**
     * The font of the family at the default size, or null when there is none.
     */
    CPFont<Font> createFontFamily(String family);

    CPFont<Font> createDefaultFont();

    CPRectangle<Rectangle> createRectangle(int x, int y, int width, int height);

    /**
     * Opaque black.
     */
    CPColor<Color> getBlack();

    /**
     * A pool of non-daemon threads, all with the given name.
     */
    ExecutorService newFixedThreadPool(String name, int corePoolSize, int maximumPoolSize);

    /**
     * A timer that triggers once, delay milliseconds after the last restart merged into it; a
     * postponing timer pushes the pending trigger back on each restart.
     */
    CPTimer createTimer(String name, int delay, boolean postponing);

    /**
     * As {@link #createTimer(String, int, boolean)}, with the listener already added.
     */
    CPTimer createTimer(String name, int delay, boolean postponing, CPTimerListener listener);

    void sleep(long millis);

    /**
     * True when subType is superType or a subclass or implementation of it.
     */
    boolean isAssignableFrom(Class superType, Class subType);

    boolean isNumericType(Class type);

    boolean isTemporalType(Class type);

    /**
     * True for colours, icons and images.
     */
    boolean isVisualType(Class type);

    FormatFactory getFormatFactory();

    Class getNativeColorClass();
}
