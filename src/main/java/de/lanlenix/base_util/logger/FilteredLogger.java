/*
 * Wraps another Logger and forwards each call only when the configured minimum level is at or
 * below the call's level, compared by enum ordinal.
 */
package de.lanlenix.base_util.logger;

/**
 * defines which LogLevel were log which don't let push through
 */
abstract public class FilteredLogger implements Logger {

    private final Logger logger;
    private LogLevel logLevel;

    public FilteredLogger(Logger logger, LogLevel logLevel) {
        this.logLevel = logLevel;
        this.logger = logger;
    }

    @Override
    public void d(String TAG, String string) {
        // With logLevel ERROR, ordinal 5 is greater than DEBUG's 2, so debug output is dropped,
        // while NONE drops both kinds.
        if (logLevel.ordinal() > LogLevel.DEBUG.ordinal()) {
            return;
        }
        logger.d(TAG, string);
    }

    @Override
    public void e(String TAG, String string, Throwable throwable) {
        if (logLevel.ordinal() > LogLevel.ERROR.ordinal()) {
            return;
        }
        logger.e(TAG, string, throwable);
    }

}
