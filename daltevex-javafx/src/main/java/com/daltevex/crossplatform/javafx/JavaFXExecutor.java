/*
 * Runs commands on a single background thread that is created lazily. scheduleIncremental calls a
 * command over and over until the command reports that it is done or the caller cancels it.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.timer.CPExecutor;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class JavaFXExecutor implements CPExecutor {

    private ScheduledExecutorService executorService;

    public void scheduleLater(Command command) {

    }

    public Cancelable scheduleIncremental(final Command command) {

        // The thread is created on first use and shared, so commands queue and run one after
        // another. It is a daemon thread, so it does not keep the program alive once it closes.
        if (executorService == null) {
            executorService = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable);
                thread.setDaemon(true);
                return thread;
            });
        }

        final CancelableRunnable repeatingCommand = new CancelableRunnable() {

            @Override
            public boolean isCancelled() {
                return canceled;
            }

            // Each execute call is one increment. The loop stops when execute returns false, or
            // when it sees the canceled flag between calls.
            @Override
            public void run() {
                while (!canceled) if (!command.execute()) break;
            }
        };

        final Future<?> future = executorService.submit(repeatingCommand);

        return new Cancelable() {
            @Override
            public boolean isCancelled() {
                return repeatingCommand.isCancelled();
            }

            public void cancel() {
                repeatingCommand.cancel();
                // Setting the flag ends the loop between increments. Cancelling the future with
                // true also interrupts the worker thread, or drops the task if it has not started
                // yet.
                future.cancel(true);
            }
        };
    }

    public abstract class CancelableRunnable implements Runnable, Cancelable {
        /**
         * Volatile, so that a cancel from another thread is seen by the loop running on the worker
         * thread.
         */
        volatile boolean canceled = false;

        public boolean isCanceled() {
            return canceled;
        }

        public void cancel() {
            canceled = true;
        }
    }
}
