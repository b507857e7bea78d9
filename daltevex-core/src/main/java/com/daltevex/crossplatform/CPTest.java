/*
 * Builds a demonstration form through a CPFactory: each widget is created bound to its own model
 * field and appended as a labelled row. Listeners on every model send each change to updateValues,
 * which rewrites the values label in full. The form panel supplies the native component and style
 * classes, so embedding this object embeds the form. getIDrawing returns a separate drawing that
 * paints with colours and fonts from the same factory.
 */
package com.daltevex.crossplatform;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.Selection;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IDrawingListener;
import com.daltevex.igraphics.IGraphics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A toolkit-neutral test panel: a form with one row per kind of factory widget, each bound to a
 * model of its own, and a label that shows the values of all models as they change. It also
 * offers a drawing of a few shapes, lines and text.
 */
public class CPTest<Component, Font, Rectangle, Color> implements CPComponent<Component> {

    /**
     * Shared by the radio buttons, combo box and check box list; each of their selections starts
     * on one of these names.
     */
    private static final List<String> SHAPES = Arrays.asList("Rectangle", "Oval", "Line");

    private final CPFactory<Component, Font, Rectangle, Color> factory;
    private final CPFormPanel<Component> formPanel;
    private final CPLabel<Component, Font> values;

    private final MutableProperty<Integer> presses = new SimpleProperty<>(0);
    private final MutableProperty<Boolean> checked = new SimpleProperty<>(Boolean.TRUE);
    private final MutableProperty<Boolean> on = new SimpleProperty<>(Boolean.FALSE);
    private final MutableSingleSelection<String> radioSelection = new SimpleSingleSelection<>("Oval");
    private final MutableSingleSelection<String> comboSelection = new SimpleSingleSelection<>("Rectangle");
    private final MutableSingleSelection<String> listSelection = new SimpleSingleSelection<>("Line");
    private final MutableSelection<String> listChecks = new SimpleSelection<>();
    private final MutableProperty<Integer> integer = new SimpleProperty<>(3);
    private final MutableBoundedInterval spinnerInterval = new MutableBoundedInterval(0, 10, 2.5, 0);
    /**
     * updateValues shows the slider's start through Math.round, so a start of 40.6 appears as 41.
     */
    private final MutableBoundedInterval sliderInterval = new MutableBoundedInterval(0, 100, 40, 0);
    private final MutableProperty<CPColor<Color>> color;
    private final MutableProperty<CPFont<Font>> font;
    /**
     * Starts empty; the constructor selects "Oval" only after the tree is bound to it.
     */
    private final MutableSingleSelection<String> treeSelection = new SimpleSingleSelection<>();

    /**
     * Order matters: the form panel must exist before the first add, and the update listeners are
     * attached only after every initial value is set, so setup changes trigger no update; the
     * final updateValues call fills the label once.
     */
    public CPTest(CPFactory<Component, Font, Rectangle, Color> factory) {
        this.factory = factory;
        color = new SimpleProperty<>(factory.createRGBAColor(30, 144, 255, 255));
        font = new SimpleProperty<>(factory.createDefaultFont());
        // Checks "Oval" from the start; the row selection of that list is a separate model.
        listChecks.setSelectedState("Oval", true);

        formPanel = factory.createFormPanel();
        values = factory.createLabel("");
        add("Values", values);
        formPanel.addSeparator();

        final CPLabel<Component, Font> label = factory.createLabel("Pressed 0 times");
        add("Label", label);

        final CPButton<Component> button = factory.createButton("Press");
        // Each press stores one more, e.g. 0 becomes 1, and the listener below then sets "Pressed
        // 1 times".
        button.setCommand(() -> presses.setValue(presses.getValue() + 1));
        presses.addPropertyListener(event -> label.setText("Pressed " + event.getNewValue() + " times"));
        add("Button", button);

        add("Check box", factory.createCheckBox("Checked", checked));
        add("Switch", factory.createSwitch(on));
        add("Radio buttons", factory.createRadioButtons(radioSelection, SHAPES));
        add("Combo box", factory.createComboBox(comboSelection, SHAPES));
        add("Check box list", factory.createCheckBoxList(listSelection, listChecks, SHAPES));
        add("Integer spinner", factory.createIntegerSpinner(integer));
        add("Double spinner", factory.createDoubleSpinner(spinnerInterval));
        add("Slider", factory.createSlider(sliderInterval));
        add("Colour picker", factory.createColorPicker(color));
        add("Font picker", factory.createFontPicker(font));

        final CPTree<Component, Color, String> tree = factory.createTree(new ShapeTreeModel());
        tree.setSelection(treeSelection);
        add("Tree", tree);
        treeSelection.setSelected("Oval");

        final CPTabPanel<Component> tabPanel = factory.createTabPanel();
        tabPanel.addTab("First", factory.createLabel("Content of the first tab"));
        tabPanel.addTab("Second", factory.createLabel("Content of the second tab"));
        add("Tab panel", tabPanel);

        // Any change to any model rebuilds the whole values text; the explicit type argument lets
        // properties of different value types share one list.
        for (Property<?> property : Arrays.<Property<?>>asList(presses, checked, on, integer, color, font)) {
            property.addPropertyListener(event -> updateValues());
        }
        for (Selection<String> selection : Arrays.<Selection<String>>asList(radioSelection, comboSelection, listSelection, listChecks, treeSelection)) {
            selection.addSelectionListener(event -> updateValues());
        }
        spinnerInterval.addIntervalListener(event -> updateValues());
        sliderInterval.addIntervalListener(event -> updateValues());
        updateValues();
    }

    private void add(String title, CPComponent<Component> component) {
        formPanel.add(factory.createLabel(title), component);
    }

    /**
     * A null colour or font prints as "null"; otherwise the colour shows its four channels as
     * rgba(r, g, b, a) and the font its family and size.
     */
    private void updateValues() {
        final CPColor<Color> c = color.getValue();
        final CPFont<Font> f = font.getValue();
        values.setText("Button presses: " + presses.getValue()
                + ", check box: " + checked.getValue()
                + ", switch: " + on.getValue()
                + ", radio buttons: " + radioSelection.getSelected()
                + ", combo box: " + comboSelection.getSelected()
                + "\nCheck box list: " + listSelection.getSelected() + ", checked " + listChecks.getSelectedElements()
                + ", integer spinner: " + integer.getValue()
                + ", double spinner: " + spinnerInterval.getStart()
                + ", slider: " + Math.round(sliderInterval.getStart())
                + "\nColour: " + (c == null ? null : "rgba(" + c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() + ", " + c.getAlpha() + ")")
                + ", font: " + (f == null ? null : f.getFamily() + " " + f.getSize())
                + ", tree: " + treeSelection.getSelected());
    }

    /**
     * A drawing of a few shapes, lines and text, scaled to the size it is drawn at.
     */
    public IDrawing getIDrawing() {
        // Keeps no state, so each draw recomputes all geometry from cx and cy.
        return new IDrawing() {
            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public void draw(IGraphics g, Point2D translation, double cx, double cy, com.daltevex.geom.Rectangle clip) {
                final double w = cx / 4;
                final double h = cy / 3;

                // Filled first, then outlined in 2-pixel black, so the border lies over the fill.
                g.setColor(factory.createRGBAColor(255, 200, 0, 255));
                g.fillRectangle2D(new Rectangle2D.Double(w * 0.25, h * 0.5, w, h));
                g.setColor(factory.getBlack());
                g.setLineWidth(2);
                g.drawRectangle2D(new Rectangle2D.Double(w * 0.25, h * 0.5, w, h));

                g.setColor(factory.createRGBAColor(30, 144, 255, 160));
                g.fillOval(w * 1.5, h * 0.5, w, h);
                g.setColor(factory.createRGBAColor(200, 0, 0, 255));
                g.drawOval(w * 2.75, h * 0.5, w, h);

                // A fan of lines from the lower left corner, shading from blue to orange.
                g.setLineWidth(1);
                // Eleven lines: red rises by 20 to 200 while blue falls from 255 to 55, and the
                // end points sit at x = cx * i / 10 on height 0.6 * cy.
                for (int i = 0; i <= 10; ++i) {
                    g.setColor(factory.createRGBAColor(i * 20, 100, 255 - i * 20, 255));
                    g.drawLine(0, cy, cx * i / 10, cy * 0.6);
                }

                // When the factory returns null, the graphics keeps the font it already had.
                final CPFont<Font> font = factory.createFont("SansSerif", CPFont.BOLD, 20);
                if (font != null) {
                    g.setFont(font);
                }
                final String text = "Cross-platform drawing";
                g.setColor(factory.getBlack());
                // x = (cx - width) / 2 centres the text, e.g. 100 for a 200-wide string at cx 400;
                // adding the ascent to 2h puts the glyph tops at the third grid row.
                g.drawString(text, (cx - g.getStringWidth(text)) / 2, h * 2 + g.getFontAscent());
            }

            @Override
            public void addIDrawingListener(IDrawingListener listener) {
                // The drawing never changes, so its listeners are never told anything.
            }

            @Override
            public void removeIDrawingListener(IDrawingListener listener) {
                // No listener is kept (see addIDrawingListener).
            }
        };
    }

    /**
     * Shown as its form panel; style classes go to the same native component.
     */
    @Override
    public Component getNativeComponent() {
        return formPanel.getNativeComponent();
    }

    @Override
    public void setStyleClass(String... styleClasses) {
        formPanel.setStyleClass(styleClasses);
    }

    /**
     * A fixed tree of shape names: a hidden root, two groups and their shapes.
     */
    private static class ShapeTreeModel implements CPTreeModel<String> {
        /**
         * Keys are the inner nodes; any node that is not a key is a leaf.
         */
        private final Map<String, List<String>> children = new HashMap<>();

        ShapeTreeModel() {
            children.put("Shapes", Arrays.asList("Areas", "Strokes"));
            children.put("Areas", Arrays.asList("Rectangle", "Oval"));
            children.put("Strokes", Arrays.asList("Line", "Text"));
        }

        @Override
        public String getRoot() {
            return "Shapes";
        }

        @Override
        public boolean isLeaf(String node) {
            return !children.containsKey(node);
        }

        @Override
        public int getChildCount(String node) {
            // A leaf falls back to the empty list, reporting 0 children.
            return children.getOrDefault(node, Collections.emptyList()).size();
        }

        @Override
        public String getChild(String parent, int index) {
            // Callers must pass an inner node and an index below getChildCount: a leaf gives null
            // from the map and so a NullPointerException, a bad index an exception from the list.
            return children.get(parent).get(index);
        }
    }
}
