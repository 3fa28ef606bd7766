/*
 * Static access point that routes debug and error logging to one shared FilteredLogger, a
 * SystemOutLogger until setInstance replaces it.
 */
package de.lanlenix.base_util.logger;

/**
 * macht Logging einfach :-)
 */
abstract public class Log {

    private static FilteredLogger instance = new SystemOutLogger();


    public static void d(String TAG, String string) {
        instance.d(TAG, string);
    }

    public static void e(String TAG, String string, Throwable e) {
        instance.e(TAG, string, e);
    }

    public static void setInstance(FilteredLogger instance) {
        Log.instance = instance;
    }


}
