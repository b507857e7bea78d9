package com.daltevex.crossplatform.swing;

import com.daltevex.common.command.Command;
import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.crossplatform.AbsoluteCPContainer;
import com.daltevex.crossplatform.AbstractCPFactory;
import com.daltevex.crossplatform.CPBorderPanel;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPCheckBoxList;
import com.daltevex.crossplatform.CPCollapsibleHeader;
import com.daltevex.crossplatform.CPColorButton;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPExpandablePanel;
import com.daltevex.crossplatform.CPFillMiddlePanel;
import com.daltevex.crossplatform.CPFontPicker;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.crossplatform.CPGridPanel;
import com.daltevex.crossplatform.CPHeader;
import com.daltevex.crossplatform.CPHeaderPanel;
import com.daltevex.crossplatform.CPHorizontalFlowPanel;
import com.daltevex.crossplatform.CPHorizontalPanel;
import com.daltevex.crossplatform.CPLabel;
import com.daltevex.crossplatform.CPMenuButton;
import com.daltevex.crossplatform.CPOverlayPanel;
import com.daltevex.crossplatform.CPPopupMenu;
import com.daltevex.crossplatform.CPRadioButton;
import com.daltevex.crossplatform.CPRadioButtons;
import com.daltevex.crossplatform.CPRectangle;
import com.daltevex.crossplatform.CPSlider;
import com.daltevex.crossplatform.CPSpinner;
import com.daltevex.crossplatform.CPSplitMenuButton;
import com.daltevex.crossplatform.CPSplitPanel;
import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.crossplatform.CPTabPanel;
import com.daltevex.crossplatform.CPTree;
import com.daltevex.crossplatform.CPTreeModel;
import com.daltevex.crossplatform.CPVerticalFillMiddlePanel;
import com.daltevex.crossplatform.CPVerticalFlowPanel;
import com.daltevex.crossplatform.CPVerticalPanel;
import com.daltevex.crossplatform.Layout;
import com.daltevex.format.FormatFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.swing.SwingColor;
import com.daltevex.timer.CPTimer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.concurrent.ExecutorService;

import javax.swing.JComponent;

/**
 * Swing implementation of the cross-platform factory: widgets are backed by JComponents, colours
 * by AWT colours. Kinds the Swing face has no class for are not implemented yet.
 */
public class SwingFactory extends AbstractCPFactory<JComponent, Font, Rectangle, Color> {

    private static final SwingFactory ourInstance = new SwingFactory();

    public static SwingFactory getInstance() {
        return ourInstance;
    }

    protected SwingFactory() {
    }

    @Override
    public <C extends JComponent> CPOverlayPanel<JComponent, C> createOverlayPanel(CPComponent<C> component) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public <C extends JComponent> CPOverlayPanel<JComponent, C> createOverlayPanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public AbsoluteCPContainer<JComponent, Rectangle> createAbsoluteContainer(Layout layout) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPFillMiddlePanel<JComponent> createFillMiddlePanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPVerticalFillMiddlePanel<JComponent> createVerticalFillMiddlePanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPHorizontalPanel<JComponent> createHorizontalPanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPVerticalPanel<JComponent> createVerticalPanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPHorizontalFlowPanel<JComponent> createHorizontalFlowPanel(CPComponent<JComponent>... components) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPVerticalFlowPanel<JComponent> createVerticalFlowPanel(CPComponent<JComponent>... components) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPHeaderPanel<JComponent> createHeaderPanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPBorderPanel<JComponent> createBorderPanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPFormPanel<JComponent> createFormPanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPGridPanel<JComponent> createGridPanel(int rows, int columns, CPComponent<JComponent>[] components) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPExpandablePanel<JComponent> createExpandablePanel(CPComponent<JComponent> header, CPComponent<JComponent> content) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPSplitPanel<JComponent> createHorizontalSplitPanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPSplitPanel<JComponent> createVerticalSplitPanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPTabPanel<JComponent> createTabPanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Wraps an existing component without creating a new one.
     */
    @Override
    public <C extends JComponent> CPComponent<C> createComponent(final C nativeComponent) {
        return new AbstractSwingComponent<C>() {
            @Override
            public C getNativeComponent() {
                return nativeComponent;
            }
        };
    }

    @Override
    public CPLabel<JComponent, Font> createLabel(String text) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPHeader<JComponent> createHeader(String text) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPCollapsibleHeader<JComponent> createCollapsibleHeader(String text, MutableProperty<Boolean> collapsedProperty) {
        return new SwingCollapsibleHeader(text, collapsedProperty);
    }

    @Override
    public CPButton<JComponent> createButton(String text) {
        return new SwingButton(text);
    }

    @Override
    public CPButton<JComponent> createButton(Property<String> text) {
        return new SwingButton(text);
    }

    @Override
    public CPMenuButton<JComponent> createMenuButton() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPSplitMenuButton<JComponent> createSplitMenuButton() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPColorButton<JComponent, Color> createColorButton(CPColor<Color> color, Command command) {
        return new SwingColorButton(color, command);
    }

    @Override
    public <E> CPComboBox<JComponent, E> createComboBox() {
        return new SwingComboBox<>();
    }

    @Override
    public <E> CPComboBox<JComponent, E> createComboBox(MutableSingleSelection<E> selection, Iterable<E> values) {
        return new SwingComboBox<>(selection, values);
    }

    @Override
    public <E> CPRadioButtons<JComponent, E> createRadioButtons(Iterable<E> values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public <E> CPRadioButtons<JComponent, E> createRadioButtons(MutableSingleSelection<E> selection, Iterable<E> values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The Swing list shows the values and the selection; it has no check marks, so checks is not
     * used.
     */
    @Override
    public <E> CPCheckBoxList<JComponent, E> createCheckBoxList(MutableSingleSelection<E> selection, MutableSelection<E> checks, Iterable<E> values) {
        return new SwingCheckBoxList<>(selection, values);
    }

    @Override
    public CPCheckBox<JComponent> createCheckBox(String label, MutableProperty<Boolean> on) {
        return new SwingCheckBox(label, on);
    }

    @Override
    public CPCheckBox<JComponent> createCheckBox(MutableProperty<Boolean> on) {
        return new SwingCheckBox(on);
    }

    @Override
    public CPRadioButton<JComponent> createRadioButton(MutableProperty<Boolean> on) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPSwitch<JComponent> createSwitch() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPSwitch<JComponent> createSwitch(MutableProperty<Boolean> on) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPSpinner<JComponent, Integer> createIntegerSpinner() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPSpinner<JComponent, Integer> createIntegerSpinner(MutableProperty<Integer> value) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPSpinner<JComponent, Double> createDoubleSpinner() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPSpinner<JComponent, Double> createDoubleSpinner(MutableProperty<Double> value) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPSpinner<JComponent, Double> createDoubleSpinner(MutableBoundedInterval interval) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPSlider<JComponent> createSlider() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPSlider<JComponent> createSlider(MutableBoundedInterval interval) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPColorPicker<JComponent, Color> createColorPicker() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPColorPicker<JComponent, Color> createColorPicker(MutableProperty<CPColor<Color>> color) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPFontPicker<JComponent, Font> createFontPicker() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPFontPicker<JComponent, Font> createFontPicker(MutableProperty<CPFont<Font>> font) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPCanvas<JComponent> createCanvas() {
        return new SwingCanvas();
    }

    @Override
    public <N> CPTree<JComponent, Color, N> createTree(CPTreeModel<N> model) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPPopupMenu<JComponent> createPopupMenu() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPFont<Font> createFont(String family, int style, int size) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPFont<Font> createFontFamily(String family) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPFont<Font> createDefaultFont() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPRectangle<Rectangle> createRectangle(int x, int y, int width, int height) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public CPColor<Color> createRGBAColor(int r, int g, int b, int a) {
        return new SwingColor(r, g, b, a);
    }

    /**
     * Decodes a packed ARGB int: alpha in bits 24-31, red 16-23, green 8-15, blue 0-7.
     */
    @Override
    public CPColor<Color> createColor(int argb) {
        return new SwingColor(new Color(argb, true));
    }

    /**
     * Only an AWT Color is wrapped; anything else, including null, gives null.
     */
    @Override
    public CPColor<Color> createNativeColor(Object color) {
        if (color instanceof Color) {
            return new SwingColor((Color) color);
        }
        return null;
    }

    @Override
    public ExecutorService newFixedThreadPool(String name, int corePoolSize, int maximumPoolSize) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Listeners run on the timer's own thread, not on the event dispatch thread.
     */
    @Override
    public CPTimer createTimer(String name, int delay, boolean postponing) {
        return new SwingCoalescingTimer(name, delay, postponing);
    }

    @Override
    public void sleep(long millis) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean isAssignableFrom(Class superType, Class subType) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean isNumericType(Class type) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean isTemporalType(Class type) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean isVisualType(Class type) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public FormatFactory getFormatFactory() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Class getNativeColorClass() {
        return Color.class;
    }
}
