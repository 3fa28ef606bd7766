/*
 * Writes debug lines to standard output and error lines plus stack traces to standard error, each
 * formatted as level, then TAG, a colon and the message. As a Closeable it closes every
 * PrintWriter held in printerMap.
 */
package de.lanlenix.base_util.logger;

import java.io.Closeable;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.HashMap;

/**
 * default logger for backend without streams support
 */
public class SystemOutLog implements Logger, Closeable {
    private final boolean LOG_STREAMS = "true".equals(System.getenv("PNA_LOG_STREAMS"));
    private String filename = "output.txt";
    private String path = "/tmp";
    private final HashMap printerMap = new HashMap();

    @Override
    public void d(String TAG, String string) {
        System.out.println("DEBUG " + organizeTagAndMessage(TAG, string));
    }

    public void e(String TAG, String string) {
        System.err.println("ERROR " + organizeTagAndMessage(TAG, string));
    }

    @Override
    public void e(String TAG, String string, Throwable throwable) {
        // The message line is printed first, so the stack trace follows it on standard error.
        e(TAG, string);
        printThrowableStdErr(throwable);
    }

    /**
     * fomat the output
     *
     * @param TAG
     * @param string
     * @return
     */
    private String organizeTagAndMessage(String TAG, String string) {
        return TAG + ": " + string;
    }

    /**
     * define where we want to print
     *
     * @param throwable
     */
    private void printThrowableStdErr(Throwable throwable) {
        // A null throwable throws NullPointerException here, after the message line has already
        // been printed.
        throwable.printStackTrace(System.err);
    }

    @Override
    public void close() {
        System.out.println("close is calling");
        Collection collection = printerMap.values();
        for (Object p : collection) {
            PrintWriter printer = (PrintWriter) p;
            printer.close();
        }
        // values() is a live view of the map, so clearing it empties printerMap itself, and a
        // second close finds nothing left to close.
        collection.clear();
    }
}
