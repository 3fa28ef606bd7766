package de.lanlenix.base_util.logger;

/**
 * Mostly used when logging results in java / console
 */
public class SystemOutLogger extends FilteredLogger {
    public SystemOutLogger() {
        // Filters at DEBUG, so both debug and error messages reach the console.
        super(new SystemOutLog(), LogLevel.DEBUG);
    }
}
