package com.daltevex.crossplatform.javafx;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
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

import javafx.application.Platform;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Spinner;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import org.controlsfx.control.CheckListView;
import org.controlsfx.control.ToggleSwitch;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
        MutableBoundedInterval spinner = new MutableBoundedInterval(0, 10, 2.5, 0);
        SimpleProperty<CPFont<Font>> font = new SimpleProperty<>(new JavaFXFont(Font.font("System", 12)));
        SimpleProperty<CPColor<Color>> color = new SimpleProperty<>(null);
        FX.run(() -> {
            ToggleSwitch toggle = (ToggleSwitch) factory.createSwitch(on).getNativeComponent();
            HBox radios = (HBox) factory.createRadioButtons(radio, VALUES).getNativeComponent();
            ComboBox<String> comboBox = (ComboBox<String>) factory.createComboBox(combo, VALUES).getNativeComponent();
            CheckListView<String> list = (CheckListView<String>) factory.createCheckBoxList(row, new SimpleSelection<>(), VALUES).getNativeComponent();
            Spinner<Double> doubleSpinner = (Spinner<Double>) factory.createDoubleSpinner(spinner).getNativeComponent();
            FontPicker picker = (FontPicker) factory.createFontPicker(font).getNativeComponent();
            ColorPicker colorPicker = (ColorPicker) factory.createColorPicker(color).getNativeComponent();
            assertTrue(((RadioButton) radios.getChildren().get(1)).isSelected());
            assertEquals(List.of("a", "c", 2.5, font.getValue().getNativeFont()),
                    List.of(comboBox.getValue(), list.getSelectionModel().getSelectedItem(), doubleSpinner.getValue(), picker.valueProperty().get()));

            on.setValue(true);
            radio.setSelected("a");
            combo.setSelected("b");
            row.setSelected("b");
            spinner.setStart(7);
            font.setValue(new JavaFXFont("System", CPFont.PLAIN, 20));
            color.setValue(new JavaFXColor(0, 0, 255, 128));
            assertTrue(toggle.isSelected());
            assertTrue(((RadioButton) radios.getChildren().get(0)).isSelected());
            assertEquals(List.of("b", "b", 7.0, 20.0, Color.rgb(0, 0, 255, 128 / 255.0)), List.of(comboBox.getValue(),
                    list.getSelectionModel().getSelectedItem(), doubleSpinner.getValue(), picker.valueProperty().get().getSize(),
                    colorPicker.getValue()));

            // The font picker's own controls make its value.
            ((Spinner<?>) picker.getChildren().get(1)).increment();
            assertEquals(21.0, font.getValue().getSize());
        });
    }

    @Test
    void timersTriggerTheirListenersAndTheExecutorRunsCommandsUntilDoneOrCancelled() throws InterruptedException {
        CountDownLatch fxTriggered = new CountDownLatch(1);
        AtomicBoolean onFxThread = new AtomicBoolean();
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
        executor.scheduleIncremental(() -> steps.incrementAndGet() < 5);
        AtomicInteger endless = new AtomicInteger();
        CPExecutor.Cancelable running = executor.scheduleIncremental(() -> endless.incrementAndGet() > 0);
        awaitValue(endless, 1000);
        running.cancel();
        assertTrue(running.isCancelled());
        // The executor runs one command at a time: the next one runs only once the cancelled one has stopped.
        AtomicInteger next = new AtomicInteger();
        executor.scheduleIncremental(() -> next.incrementAndGet() < 1);
        awaitValue(next, 1);
        assertEquals(5, steps.get());
    }

    private static void awaitValue(AtomicInteger value, int expected) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (value.get() < expected && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(value.get() >= expected, "reached " + value.get());
    }
}
