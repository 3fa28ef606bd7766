/*
 * Holds a process-wide default registry and the executor factory and thread factory given to it.
 * setAppExecutorServiceFactory also takes the factory's AppThreadFactory, so both fields always
 * refer to the same factory pair.
 */
package de.lanlenix.base_util.thread;

/**
 * Registry of all {@link java.util.concurrent.ExecutorService} and {@link java.lang.Thread} of the App
 */
public class AppThreadRegistry {

    /**
     * Created eagerly and later replaced through setDefaultInstance, as ThreadModule does.
     */
    private static AppThreadRegistry defaultInstance = new AppThreadRegistry();

    public static void setDefaultInstance(AppThreadRegistry defaultInstance) {
        AppThreadRegistry.defaultInstance = defaultInstance;
    }

    private AppExecutorServiceFactory appExecutorServiceFactory;
    private AppThreadFactory appThreadFactory;

    public void setAppExecutorServiceFactory(AppExecutorServiceFactory appExecutorServiceFactory) {
        this.appExecutorServiceFactory = appExecutorServiceFactory;
        setAppThreadFactory(appExecutorServiceFactory.getAppThreadFactory());
    }

    void setAppThreadFactory(AppThreadFactory appThreadFactory) {
        this.appThreadFactory = appThreadFactory;
    }
}
