/*
 * Notifies every registered CPTimerListener after a delay given in milliseconds. It uses a JavaFX
 * Timeline with a single KeyFrame named after the timer, and the frame's handler walks the
 * inherited listeners collection.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.timer.AbstractCPTimer;
import com.daltevex.timer.CPTimerListener;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.util.Duration;

/**
 * Simple JavaFX timer.
 *
 */
public class JavaFXTimer extends AbstractCPTimer {
    private final String name;
    private Timeline timer;

    public JavaFXTimer(String name, int delay) {
        this.name = name;
        timer = new Timeline(new KeyFrame(
                Duration.millis(delay),
                name,
                new EventHandler<ActionEvent>() {
                    public void handle(ActionEvent actionEvent) {
                        for (CPTimerListener listener : listeners) {
                            listener.timerTriggered();
                        }
                    }
                }));
    }

    @Override
    public void restart() {
        // Play is skipped while the Timeline runs, so a restart during a countdown does not reset
        // it. The cycle count stays at its default of one, so each play fires the listeners once.
        if (timer.getStatus() != Animation.Status.RUNNING) {
            timer.play();
        }
    }

}
