package de.lanlenix.base_util.logger;

/**
 * define logging in and output, error handling
 */
public interface Logger {
    /**
     *
     * Log for Debug mode
     *
     * @param TAG    = Journalname
     * @param string = log message
     */
    void d(String TAG, String string);

    /**
     * Log for Error mode
     *
     * @param TAG       = journal name
     * @param string    = log message
     * @param throwable = data which has caused an error
     */
    void e(String TAG, String string, Throwable throwable);
}
