package com.daltevex.timer;

/**
 * Runs commands away from the caller's thread.
 */
public interface CPExecutor {

    /**
     * Runs the command once, later.
     */
    void scheduleLater(Command command);

    /**
     * Runs the command again and again until it returns false or the returned handle is cancelled.
     */
    Cancelable scheduleIncremental(Command command);

    /**
     * One step of work.
     */
    interface Command {
        /**
         * @return true while there is more work to do
         */
        boolean execute();
    }

    /**
     * Handle to scheduled work.
     */
    interface Cancelable {
        boolean isCancelled();

        void cancel();
    }
}
