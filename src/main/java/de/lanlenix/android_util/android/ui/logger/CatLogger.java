package de.lanlenix.android_util.android.ui.logger;

import de.lanlenix.base_util.logger.FilteredLogger;
import de.lanlenix.base_util.logger.LogLevel;
import de.lanlenix.base_util.logger.Logger;

/**
 * Implementation of a Logger on Android which uses the {@link CatLog} but only if the LogLevel "logLevel" is fulfilled.
 */
public class CatLogger extends FilteredLogger {
    
    public CatLogger(LogLevel logLevel) {
        // Public callers always get a CatLog, filtered by logLevel through FilteredLogger.
        this(new CatLog(), logLevel);
    }
    
    private CatLogger(Logger logger, LogLevel logLevel) {
        super(logger, logLevel);
    }
}
