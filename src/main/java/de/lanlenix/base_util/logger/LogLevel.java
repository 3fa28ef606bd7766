package de.lanlenix.base_util.logger;

/**
 * used to filter log output by minimum level
 */
public enum LogLevel {
    /**
     * Declaration order matters: filters compare ordinals, so reordering changes what passes.
     */
    STREAM,
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE,
}
