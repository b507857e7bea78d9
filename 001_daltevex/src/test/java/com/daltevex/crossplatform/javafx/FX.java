package com.daltevex.crossplatform.javafx;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Starts the JavaFX platform once per test run and runs code on its thread.
 */
final class FX {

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
    static void start() {
    }

    static <T> T get(Callable<T> callable) {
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

    static void run(Runnable runnable) {
        get(Executors.callable(runnable));
    }

    /** Polls the condition on the FX thread until it holds, failing after ten seconds. */
    static void await(String what, BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!get(condition::getAsBoolean)) {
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
    static Stage show(Node node, double width, double height) {
        Stage stage = new Stage();
        stage.setScene(new Scene((Parent) node, width, height));
        stage.show();
        return stage;
    }
}
