/*
 * Sets up thread creation: installs a new AppThreadRegistry as the default, builds an
 * AppThreadFactory that gives its threads the ExceptionModule's handler, wraps it in an
 * AppExecutorServiceFactory and hands that to the registry.
 */
package de.lanlenix.base_util.modules.thread;

import de.lanlenix.base_util.modules.exception.ExceptionModule;
import de.lanlenix.base_util.thread.AppExecutorServiceFactory;
import de.lanlenix.base_util.thread.AppThreadFactory;
import de.lanlenix.base_util.thread.AppThreadRegistry;

/**
 * controls the Registry
 */
public class ThreadModule {

    private AppExecutorServiceFactory appExecutorServiceFactory;
    private final ExceptionModule exceptionModule;

    public ThreadModule(ExceptionModule exceptionModule) {
        this.exceptionModule = exceptionModule;
        create();
    }

    private void create() {
        AppThreadRegistry appThreadRegistry = new AppThreadRegistry();
        // Each ThreadModule constructed replaces the process-wide default registry.
        AppThreadRegistry.setDefaultInstance(appThreadRegistry);
        AppThreadFactory appThreadFactory = new AppThreadFactory();
        // The factory reads the handler whenever it creates a thread, so threads created before
        // this call would not get it.
        appThreadFactory.setDefaultUncaughtExceptionHandler(exceptionModule.getUncaughtExceptionHandler());
        appExecutorServiceFactory = new AppExecutorServiceFactory(appThreadFactory);
        appThreadRegistry.setAppExecutorServiceFactory(appExecutorServiceFactory);
    }

    public AppExecutorServiceFactory getAppExecutorServiceFactory() {
        return appExecutorServiceFactory;
    }
}
