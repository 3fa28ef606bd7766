/*
 * Creates named ExecutorServices whose threads all come from one shared AppThreadFactory.
 */
package de.lanlenix.base_util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * creates executor service which are registered in an Registry
 */
public class AppExecutorServiceFactory {

    private final AppThreadFactory threadFactory;

    public AppExecutorServiceFactory(AppThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    public ExecutorService createMultiThreadExecutorWithName(String name) {
        // Cached-pool threads are numbered per prefix, so name "io" gives io-0, io-1 and so on,
        // with numbers freed once their threads terminate.
        return Executors.newCachedThreadPool(runnable -> threadFactory.createThreadWithUniqueName(runnable, name));
    }

    public ExecutorService createSingleThreadExecutorWithName(final String name) {
        return Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Every thread of a single-thread executor gets the same plain name and is not
                // tracked for uniqueness.
                return threadFactory.createThreadWithName(r, name);
            }
        });
    }

    AppThreadFactory getAppThreadFactory() {
        return threadFactory;
    }
}
