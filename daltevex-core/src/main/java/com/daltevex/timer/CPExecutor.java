package com.daltevex.timer;

/**
 * Runs commands away from the caller's thread.
 */
public interface CPExecutor {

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
