/*
 * Creates threads that carry the configured uncaught-exception handler. Threads with unique names
 * are tracked in runningNames, which maps name to Thread, so a prefix gets the lowest index not
 * held by a live thread. Terminated threads are pruned each time a new unique name is requested.
 */
package de.lanlenix.base_util.thread;

import de.lanlenix.base_util.logger.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Helper that creates Threads
 * <p>
 * Threads created with a unique name get a numbered suffix
 */
public class AppThreadFactory {

    private final static String TAG = AppThreadFactory.class.getSimpleName();

    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    /**
     * Raw map from assigned name to Thread, touched only inside the synchronized
     * createThreadWithUniqueName.
     */
    private final Map runningNames = new HashMap();

    /**
     * Finds the next free name with prefix and iterated index
     */
    private String getNextFreeName(String prefix) {
        // Iterating a copy of the entries lets the loop remove from runningNames without
        // ConcurrentModificationException.
        for (Object e : new HashSet(runningNames.entrySet())) {
            Map.Entry entry = (Map.Entry) e;
            Thread thread = (Thread) entry.getValue();
            if (thread.getState().equals(Thread.State.TERMINATED)) {
                Log.d(TAG, "Remove Thread with name " + entry.getKey());
                runningNames.remove(entry.getKey());
            }
        }
        // For example, with prefix "pool" and live threads pool-0 and pool-2, the loop returns
        // pool-1.
        int i = 0;
        while (true) {
            String name = prefix + "-" + i++;
            if (!runningNames.containsKey(name)) {
                return name;
            }
        }
    }

    Thread createThreadWithName(Runnable r, String name) {
        Thread thread = new Thread(r, name);
        // If setDefaultUncaughtExceptionHandler was never called this is null, and the thread
        // falls back to its ThreadGroup's handling.
        thread.setUncaughtExceptionHandler(defaultUncaughtExceptionHandler);
        return thread;
    }

    synchronized Thread createThreadWithUniqueName(Runnable r, String prefix) {
        String name = getNextFreeName(prefix);
        Thread thread = new Thread(r, name);
        thread.setUncaughtExceptionHandler(defaultUncaughtExceptionHandler);
        // The thread is registered while still NEW, so its name counts as taken from now until it
        // terminates.
        runningNames.put(name, thread);
        Log.d(TAG, "Start Thread with name " + name);
        return thread;
    }

    public void setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
        this.defaultUncaughtExceptionHandler = defaultUncaughtExceptionHandler;
    }
}
