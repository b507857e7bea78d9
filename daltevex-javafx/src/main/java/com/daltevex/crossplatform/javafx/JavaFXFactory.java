/*
 * Supplies the JavaFX implementations of the cross-platform toolkit from one shared instance. Each
 * create method wraps a request in a JavaFX-backed class, so callers work only with the CP
 * interfaces while the native type is always a JavaFX Node. The factory also builds colors, fonts
 * and rectangles, makes thread pools and timers, and answers questions about whether a class is
 * numeric, temporal or visual. Other JavaFX classes reach it through getInstance; JavaFXFormPanel,
 * for example, uses createComponent to wrap the HBox nodes it builds.
 */
package com.daltevex.crossplatform.javafx;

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
import com.daltevex.format.javafx.JavaFXFormatFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.CPIcon;
import com.daltevex.igraphics.javafx.JavaFXColor;
import com.daltevex.igraphics.javafx.JavaFXFont;
import com.daltevex.timer.CPTimer;

import java.awt.Image;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;

public class JavaFXFactory extends AbstractCPFactory<Node, Font, Rectangle, Color> {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one object.
     */
    private static JavaFXFactory ourInstance = new JavaFXFactory();

    public static JavaFXFactory getInstance() {
        return ourInstance;
    }

    /**
     * Protected, so code outside the package and subclasses reaches the shared object through
     * getInstance rather than building new factories.
     */
    protected JavaFXFactory() {
    }

    /**
     * Both overlay overloads return a JavaFXOverlayPanel; this one starts with the given component
     * inside it.
     */
    public <C extends Node> CPOverlayPanel<Node, C> createOverlayPanel(CPComponent<C> component) {
        return new JavaFXOverlayPanel<>(component);
    }

    public <C extends Node> CPOverlayPanel<Node, C> createOverlayPanel() {
        return new JavaFXOverlayPanel<>();
    }

    public AbsoluteCPContainer<Node, Rectangle> createAbsoluteContainer(Layout layout) {
        return new JavaFXAbsoluteContainer(layout);
    }

    public CPFillMiddlePanel<Node> createFillMiddlePanel() {
        return new JavaFXFillMiddlePanel();
    }

    public CPVerticalFillMiddlePanel<Node> createVerticalFillMiddlePanel() {
        return new JavaFXVerticalFillMiddlePanel();
    }

    public CPHorizontalPanel<Node> createHorizontalPanel() {
        return new JavaFXHorizontalPanel();
    }

    public CPVerticalPanel<Node> createVerticalPanel() {
        return new JavaFXVerticalPanel();
    }

    /**
     * The varargs components are handed straight to the flow panel, which places them in the order
     * given.
     */
    public CPHorizontalFlowPanel<Node> createHorizontalFlowPanel(CPComponent<Node>... components) {
        return new JavaFXHorizontalFlowPanel(components);
    }

    public CPVerticalFlowPanel<Node> createVerticalFlowPanel(CPComponent<Node>... components) {
        return new JavaFXVerticalFlowPanel(components);
    }

    public CPHeaderPanel<Node> createHeaderPanel() {
        return new JavaFXHeaderPanel();
    }

    public CPBorderPanel<Node> createBorderPanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public CPFormPanel<Node> createFormPanel() {
        return new JavaFXFormPanel();
    }

    /**
     * JavaFXGridPanel places the components row by row, moving to the next row after each columns
     * entries.
     */
    public CPGridPanel<Node> createGridPanel(int rows, int columns, CPComponent<Node>[] components) {
        return new JavaFXGridPanel(rows, columns, components);
    }

    public CPExpandablePanel<Node> createExpandablePanel(CPComponent<Node> header, CPComponent<Node> content) {
        return new JavaFXExpandablePanel(header, content);
    }

    public CPSplitPanel<Node> createHorizontalSplitPanel() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public CPSplitPanel<Node> createVerticalSplitPanel() {
        return new JavaFXVerticalSplitPanel();
    }

    public CPTabPanel<Node> createTabPanel() {
        return new JavaFXTabPanel();
    }

    /**
     * Gives any JavaFX node the CPComponent interface through an anonymous component whose
     * getNativeComponent returns that node, so plain nodes can be passed to panels that expect CP
     * components.
     */
    @Override
    public <C extends Node> CPComponent<C> createComponent(C nativeComponent) {
        return new AbstractJavaFXComponent<C>() {
            @Override
            public C getNativeComponent() {
                return nativeComponent;
            }
        };
    }

    public CPLabel<Node, Font> createLabel(String text) {
        return new JavaFXLabel(text);
    }

    public CPHeader<Node> createHeader(String text) {
        return new JavaFXHeader(text);
    }

    public CPCollapsibleHeader<Node> createCollapsibleHeader(String text, MutableProperty<Boolean> collapsedProperty) {
        return new JavaFXCollapsibleHeader(text, collapsedProperty);
    }

    public CPButton<Node> createButton(String text) {
        return new JavaFXButton(text);
    }

    /**
     * The button text comes from the property's value as read during this call.
     */
    public CPButton<Node> createButton(Property<String> text) {
        return new JavaFXButton(text.getValue());
    }

    public CPMenuButton<Node> createMenuButton() {
        return new JavaFXMenuButton();
    }

    public CPSplitMenuButton<Node> createSplitMenuButton() {
        return new JavaFXSplitMenuButton();
    }

    public CPColorButton<Node, Color> createColorButton(CPColor<Color> color, Command command) {
        return new JavaFXColorButton(color, command);
    }

    public <E> CPComboBox<Node, E> createComboBox() {
        return new JavaFXComboBox<>();
    }

    public <E> CPComboBox<Node, E> createComboBox(MutableSingleSelection<E> selection, Iterable<E> values) {
        return new JavaFXComboBox<>(selection, values);
    }

    public <E> CPRadioButtons<Node, E> createRadioButtons(Iterable<E> values) {
        return new JavaFXRadioButtons<>(values);
    }

    public <E> CPRadioButtons<Node, E> createRadioButtons(MutableSingleSelection<E> selection, Iterable<E> values) {
        return new JavaFXRadioButtons<>(selection, values);
    }

    public <E> CPCheckBoxList<Node, E> createCheckBoxList(MutableSingleSelection<E> selection, MutableSelection<E> checks, Iterable<E> values) {
        return new JavaFXCheckBoxList<>(selection, checks, values);
    }

    public CPCheckBox<Node> createCheckBox(String label, MutableProperty<Boolean> on) {
        return new JavaFXCheckBox(label, on);
    }

    public CPCheckBox<Node> createCheckBox(MutableProperty<Boolean> on) {
        return new JavaFXCheckBox(on);
    }

    public CPRadioButton<Node> createRadioButton(MutableProperty<Boolean> on) {
        return new JavaFXRadioButton(on);
    }

    public CPSwitch<Node> createSwitch() {
        return new JavaFXSwitch();
    }

    public CPSwitch<Node> createSwitch(MutableProperty<Boolean> on) {
        return new JavaFXSwitch(on);
    }

    public CPSpinner<Node, Integer> createIntegerSpinner() {
        return new JavaFXIntegerSpinner();
    }

    public CPSpinner<Node, Integer> createIntegerSpinner(MutableProperty<Integer> value) {
        return new JavaFXIntegerSpinner(value);
    }

    public CPSpinner<Node, Double> createDoubleSpinner() {
        return new JavaFXDoubleSpinner();
    }

    public CPSpinner<Node, Double> createDoubleSpinner(MutableProperty<Double> value) {
        return new JavaFXDoubleSpinner(value);
    }

    public CPSpinner<Node, Double> createDoubleSpinner(MutableBoundedInterval interval) {
        return new JavaFXDoubleSpinner(interval);
    }

    public CPSlider<Node> createSlider() {
        return new JavaFXSlider();
    }

    public CPSlider<Node> createSlider(MutableBoundedInterval interval) {
        return new JavaFXSlider(interval);
    }

    public CPColorPicker<Node, Color> createColorPicker() {
        return new JavaFXColorPicker();
    }

    public CPColorPicker<Node, Color> createColorPicker(MutableProperty<CPColor<Color>> color) {
        return new JavaFXColorPicker(color);
    }

    public CPFontPicker<Node, Font> createFontPicker() {
        return new JavaFXFontPicker();
    }

    public CPFontPicker<Node, Font> createFontPicker(MutableProperty<CPFont<Font>> font) {
        return new JavaFXFontPicker(font);
    }

    @Override
    public CPCanvas<Node> createCanvas() {
        return new JavaFXCanvas();
    }

    public <N> CPTree<Node, Color, N> createTree(CPTreeModel<N> model) {
        return new JavaFXTree<>(model);
    }

    public CPPopupMenu<Node> createPopupMenu() {
        return new JavaFXPopupMenu();
    }

    /**
     * The style and size ints are passed to JavaFXFont as they are.
     */
    public CPFont<Font> createFont(String family, int style, int size) {
        return new JavaFXFont(family, style, size);
    }

    /**
     * Looks the family up with Font.font and wraps the result, returning null when Font.font gives
     * null.
     */
    public CPFont<Font> createFontFamily(String family) {
        Font font = Font.font(family);
        if (font != null) {
            return new JavaFXFont(font);
        }
        return null;
    }

    /**
     * Goes through createFontFamily, so its null case applies here as well.
     */
    public CPFont<Font> createDefaultFont() {
        return createFontFamily("Arial");
    }

    public CPRectangle createRectangle(int x, int y, int width, int height) {
        return new JavaFXRectangle(x, y, width, height);
    }

    /**
     * Arguments go to JavaFXColor in red, green, blue, alpha order.
     */
    public CPColor<Color> createRGBAColor(int r, int g, int b, int a) {
        return new JavaFXColor(r, g, b, a);
    }

    /**
     * Unpacks an int laid out as alpha, red, green, blue from the high byte down. Each shift is
     * masked with 0xff, so the sign bit does no harm: 0x80FF0000 gives r=255, g=0, b=0, a=128.
     */
    public CPColor<Color> createColor(int rgba) {
        return new JavaFXColor((rgba>>16)&0xff, (rgba>>8)&0xff, (rgba>>0)&0xff, (rgba>>24)&0xff);
    }

    /**
     * Wraps only a JavaFX Color; any other object, and null, gives null because instanceof is
     * false for them.
     */
    public CPColor<Color> createNativeColor(Object color) {
        if (color instanceof Color) {
            return new JavaFXColor((Color) color);
        }
        return null;
    }

    /**
     * Threads above corePoolSize are kept alive for 20 seconds when idle. Because the
     * LinkedBlockingQueue is unbounded, ThreadPoolExecutor starts threads above corePoolSize only
     * when the queue is full, so in practice tasks wait in the queue instead of adding threads.
     */
    public ExecutorService newFixedThreadPool(final String name, int corePoolSize, int maximumPoolSize) {
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    // Fixed once, when the thread factory is built, so every pool thread goes into
                    // the same group.
                    final ThreadGroup group;

                    {
                        // Takes the security manager's group when one is installed, and otherwise
                        // the group of the thread calling newFixedThreadPool.
                        group = ( System.getSecurityManager() != null ) ? System.getSecurityManager().getThreadGroup()
                                : Thread.currentThread().getThreadGroup();
                    }

                    @Override
                    public Thread newThread(Runnable r) {
                        // Every thread from this pool gets the same name. A stack size of 0 lets
                        // the VM choose the size.
                        Thread t = new Thread(group, r, name, 0);
                        // A new thread inherits daemon status and priority from the creating
                        // thread, so both are reset to make pool threads non-daemon at normal
                        // priority.
                        if (t.isDaemon())
                            t.setDaemon(false);
                        if (t.getPriority() != Thread.NORM_PRIORITY)
                            t.setPriority(Thread.NORM_PRIORITY);
                        return t;
                    }
                });
    }

    /**
     * The name, delay and postponing flag go unchanged to JavaFXCoalescingTimer.
     */
    public CPTimer createTimer(String name, int delay, boolean postponing) {
        return new JavaFXCoalescingTimer(name, delay, postponing);
    }

    /**
     * When interrupted, the sleep ends early and the stack trace is printed; no exception reaches
     * the caller.
     */
    public void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The caller learns of the interrupt from the thread's status.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * True when subType is superType itself or a subclass or implementation of it. A null
     * superType throws NullPointerException.
     */
    public boolean isAssignableFrom(Class superType, Class subType) {
        return superType.isAssignableFrom(subType);
    }

    /**
     * Null gives false. Any Number subclass counts, and so do the primitive double, int, float,
     * short and long classes; other primitives do not.
     */
    public boolean isNumericType(Class type) {
        return type != null && (isAssignableFrom(Number.class, type)
                || type == double.class || type == int.class
                || type == float.class || type == short.class
                || type == long.class);
    }

    /**
     * Null gives false. Subclasses of Date or Calendar count, and so do the primitive double and
     * long classes.
     */
    public boolean isTemporalType(Class type) {
        return type != null && (isAssignableFrom(Date.class, type)
                || isAssignableFrom(Calendar.class, type)
                || type == double.class
                || type == long.class);
    }

    /**
     * Null gives false. True for CPColor, CPIcon and AWT Image types and their subtypes.
     */
    public boolean isVisualType(Class type) {
        return type != null
                && (isAssignableFrom(CPColor.class, type)
                || isAssignableFrom(CPIcon.class, type)
                || isAssignableFrom(Image.class, type));
    }

    public FormatFactory getFormatFactory() {
        return JavaFXFormatFactory.getInstance();
    }

    /**
     * Matches the class that createNativeColor accepts.
     */
    public Class getNativeColorClass() {
        return Color.class;
    }
}
