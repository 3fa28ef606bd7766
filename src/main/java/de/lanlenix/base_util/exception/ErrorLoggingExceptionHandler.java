/*
 * Handles uncaught exceptions by logging them at error level with the thread's name and the
 * throwable, without rethrowing.
 */
package de.lanlenix.base_util.exception;

import de.lanlenix.base_util.logger.Log;

public class ErrorLoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String message = "An uncaught exception in thread " + thread.getName();
        Log.e("ErrorLoggingExceptionHandler", message, throwable);
    }
}
