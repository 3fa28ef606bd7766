package de.lanlenix.base_util.modules.exception;

import de.lanlenix.base_util.exception.ErrorLoggingExceptionHandler;

/**
 * BASIC MODULE
 * <p>
 * if no logic which happens in the except Handler you just need create this Module
 * and give the handler to all which whant to get informed about the event
 * or by the ThreadModule to set the default
 */
public class ExceptionModule {

    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    /**
     * The handler is created once here, so every caller of getUncaughtExceptionHandler shares the
     * same instance.
     */
    public ExceptionModule() {
        create();
    }

    private void create() {
        uncaughtExceptionHandler = new ErrorLoggingExceptionHandler();
    }

    public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        return uncaughtExceptionHandler;
    }
}
