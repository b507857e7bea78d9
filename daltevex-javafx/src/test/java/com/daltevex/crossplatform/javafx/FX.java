package com.daltevex.crossplatform.javafx;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Starts the JavaFX platform once per test run and runs code on its thread.
 */
public final class FX {

    static {
        try {
            Platform.startup(() -> {
            });
        } catch (IllegalStateException e) {
            // Already started by another test class.
        }
        Platform.setImplicitExit(false);
    }

    private FX() {
    }

    /** Makes sure the platform runs: the class initializer starts it. */
    public static void start() {
    }

    public static <T> T get(Callable<T> callable) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(callable.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e.getCause() != null ? e.getCause() : e);
        }
    }

    public static void run(Runnable runnable) {
        get(Executors.callable(runnable));
    }

    /**
     * Asks on the FX thread until the answer is neither null nor false, failing after ten seconds.
     */
    public static <T> T await(String what, Callable<T> answer) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            T value = get(answer);
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Shows the node alone in a window of the given size (on the FX thread). */
    public static Stage show(Node node, double width, double height) {
        Stage stage = new Stage();
        stage.setScene(new Scene((Parent) node, width, height));
        stage.show();
        return stage;
    }
}
