/*
 * Exercises widgets from JavaFXFactory on the JavaFX thread. One test moves each widget's model
 * and checks that the control follows. Another checks that hidden widgets' nodes are hidden and
 * that a higher layer in an absolute container draws on top. The third checks that JavaFXTimer
 * fires on the FX thread and that JavaFXExecutor runs incremental commands one at a time on a
 * daemon thread, until a command returns false or is cancelled.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.crossplatform.AbsoluteCPContainer;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.crossplatform.javafx.fontpicker.FontPicker;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPFont;
import com.daltevex.igraphics.javafx.JavaFXColor;
import com.daltevex.igraphics.javafx.JavaFXFont;
import com.daltevex.timer.CPExecutor;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Spinner;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import org.controlsfx.control.CheckListView;
import org.controlsfx.control.ToggleSwitch;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The JavaFX widgets follow their models; the timers and the executor run their listeners and
 * commands.
 */
class JavaFXWidgetsTest {

    private static final List<String> VALUES = List.of("a", "b", "c");
    private final JavaFXFactory factory = JavaFXFactory.getInstance();

    @BeforeAll
    static void startFX() {
        FX.start();
    }

    /**
     * The widgets' writes to their models run in the JavaFXTest program; here the models move.
     */
    @Test
    void widgetsFollowTheirModels() {
        SimpleProperty<Boolean> on = new SimpleProperty<>(false);
        SimpleSingleSelection<String> radio = new SimpleSingleSelection<>("b");
        SimpleSingleSelection<String> combo = new SimpleSingleSelection<>("a");
        SimpleSingleSelection<String> row = new SimpleSingleSelection<>("c");
        // The spinner is checked against this interval's start: 2.5 at first, 7 after setStart.
        MutableBoundedInterval spinner = new MutableBoundedInterval(0, 10, 2.5, 0);
        SimpleProperty<CPFont<Font>> font = new SimpleProperty<>(new JavaFXFont(Font.font("System", 12)));
        // The colour starts null; the picker is checked only after a colour is set.
        SimpleProperty<CPColor<Color>> color = new SimpleProperty<>(null);
        // The header shows expansion: collapsed true leaves it unselected, and unselecting it
        // writes collapsed back as true.
        SimpleProperty<Boolean> collapsed = new SimpleProperty<>(true);
        // All widgets are made, changed and checked inside one FX task.
        FX.run(() -> {
            ToggleButton header = (ToggleButton) factory.createCollapsibleHeader("Header", collapsed).getNativeComponent();
            ToggleSwitch toggle = (ToggleSwitch) factory.createSwitch(on).getNativeComponent();
            HBox radios = (HBox) factory.createRadioButtons(radio, VALUES).getNativeComponent();
            ComboBox<String> comboBox = (ComboBox<String>) factory.createComboBox(combo, VALUES).getNativeComponent();
            CheckListView<String> list = (CheckListView<String>) factory.createCheckBoxList(row, new SimpleSelection<>(), VALUES).getNativeComponent();
            Spinner<Double> doubleSpinner = (Spinner<Double>) factory.createDoubleSpinner(spinner).getNativeComponent();
            FontPicker picker = (FontPicker) factory.createFontPicker(font).getNativeComponent();
            ColorPicker colorPicker = (ColorPicker) factory.createColorPicker(color).getNativeComponent();
            Button colorButton = (Button) factory.createColorButton(new JavaFXColor(255, 0, 0, 255), () -> {
            }).getNativeComponent();
            // The colour button shows its colour as its first background fill.
            assertEquals(Color.RED, colorButton.getBackground().getFills().get(0).getFill());
            assertTrue(((RadioButton) radios.getChildren().get(1)).isSelected());
            assertEquals(List.of("a", "c", 2.5, font.getValue().getNativeFont()),
                    List.of(comboBox.getValue(), list.getSelectionModel().getSelectedItem(), doubleSpinner.getValue(), picker.valueProperty().get()));

            on.setValue(true);
            radio.setSelected("a");
            combo.setSelected("b");
            row.setSelected("b");
            spinner.setStart(7);
            font.setValue(new JavaFXFont("System", CPFont.PLAIN, 20));
            // Alpha 128 out of 255 becomes opacity 128 / 255, about 0.502, in the JavaFX colour
            // checked below.
            color.setValue(new JavaFXColor(0, 0, 255, 128));
            assertTrue(toggle.isSelected());
            assertTrue(((RadioButton) radios.getChildren().get(0)).isSelected());
            // A null selection must leave every radio button unselected.
            radio.setSelected(null);
            assertTrue(radios.getChildren().stream().noneMatch(button -> ((RadioButton) button).isSelected()));
            assertFalse(header.isSelected());
            collapsed.setValue(false);
            assertTrue(header.isSelected());
            header.setSelected(false);
            assertTrue(collapsed.getValue());
            assertEquals(List.of("b", "b", 7.0, 20.0, Color.rgb(0, 0, 255, 128 / 255.0)), List.of(comboBox.getValue(),
                    list.getSelectionModel().getSelectedItem(), doubleSpinner.getValue(), picker.valueProperty().get().getSize(),
                    colorPicker.getValue()));

            // The font picker's own controls make its value.
            ((Spinner<?>) picker.getChildren().get(1)).increment();
            assertEquals(21.0, font.getValue().getSize());
        });
    }

    @Test
    void hiddenWidgetsAreNotDrawnAndHigherLayersLieOnTop() {
        FX.run(() -> {
            JavaFXLabel label = new JavaFXLabel("Label");
            CPButton<Node> button = factory.createButton("Button");
            CPSwitch<Node> toggle = factory.createSwitch();
            CPSwitch<Node> jfxToggle = JFXFactory.getInstance().createSwitch();
            label.setVisible(false);
            button.setVisible(false);
            toggle.setVisible(false);
            jfxToggle.setVisible(false);
            // Hiding through the wrapper hides each one's native node as well.
            assertTrue(Stream.of(label, button, toggle, jfxToggle).map(CPComponent::getNativeComponent).noneMatch(Node::isVisible));
            // The layout callback does nothing, so each region keeps the 10 by 10 size set by
            // resize.
            AbsoluteCPContainer<Node, ?> container = factory.createAbsoluteContainer((c, width, height) -> {
            });
            for (Color color : List.of(Color.RED, Color.BLUE)) {
                Region region = new Region();
                region.setBackground(new Background(new BackgroundFill(color, null, null)));
                region.resize(10, 10);
                // Red goes to layer 1 and blue to layer 0. Blue is added second, yet red must show
                // at (5, 5) where the two overlap, so the layer number decides the stacking, not
                // the adding order.
                container.addComponent(factory.createComponent(region), color == Color.RED ? 1 : 0);
            }
            assertEquals(0xffff0000, container.getNativeComponent().snapshot(null, null).getPixelReader().getArgb(5, 5));
        });
    }

    @Test
    void timersTriggerTheirListenersAndTheExecutorRunsCommandsUntilDoneOrCancelled() throws InterruptedException {
        CountDownLatch fxTriggered = new CountDownLatch(1);
        AtomicBoolean onFxThread = new AtomicBoolean();
        // restart is called on the FX thread, and the listener records whether it is called there
        // too.
        JavaFXTimer fxTimer = new JavaFXTimer("fx", 20);
        fxTimer.addTimerListener(() -> {
            onFxThread.set(Platform.isFxApplicationThread());
            fxTriggered.countDown();
        });
        FX.run(fxTimer::restart);
        assertTrue(fxTriggered.await(10, TimeUnit.SECONDS));
        assertTrue(onFxThread.get());

        JavaFXExecutor executor = new JavaFXExecutor();
        AtomicInteger steps = new AtomicInteger();
        AtomicBoolean daemon = new AtomicBoolean();
        // The executor calls a command again while it returns true; this one runs five times and
        // returns false when steps reaches 5.
        executor.scheduleIncremental(() -> {
            daemon.set(Thread.currentThread().isDaemon());
            return steps.incrementAndGet() < 5;
        });
        AtomicInteger endless = new AtomicInteger();
        // This command always returns true, so only cancel stops it; the test waits for at least
        // 1000 runs first.
        CPExecutor.Cancelable running = executor.scheduleIncremental(() -> endless.incrementAndGet() > 0);
        awaitValue(endless, 1000);
        running.cancel();
        assertTrue(running.isCancelled());
        // The executor runs one command at a time: the next one runs only once the cancelled one has stopped.
        AtomicInteger next = new AtomicInteger();
        // This command returns false on its first run. Its running at all shows the executor has
        // moved past the cancelled command.
        executor.scheduleIncremental(() -> next.incrementAndGet() < 1);
        awaitValue(next, 1);
        // By this point the first command has finished all five of its steps.
        assertEquals(5, steps.get());
        // The executor's thread does not keep the program alive.
        assertTrue(daemon.get());
    }

    private static void awaitValue(AtomicInteger value, int expected) throws InterruptedException {
        // Polls every 10 ms for up to ten seconds, then asserts and reports the count reached.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (value.get() < expected && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(value.get() >= expected, "reached " + value.get());
    }
}
