package de.lanlenix.base_util.job;

import de.lanlenix.base_util.thread.AppExecutorServiceFactory;

import java.util.concurrent.ExecutorService;

/**
 * The Job-Service creates and manages an internal {@linkplain LoopedJobExecutor} and executes the Jobs submitted by {@linkplain #startJob(Job)}.
 *
 * The Job-Service is designed to serialize accesses to a non-thread-safe resource.
 *
 */
public class JobService {
    private final AppExecutorServiceFactory appExecutorServiceFactory;
    private final LoopedJobExecutor loopedJobExecutor;
    private volatile ExecutorService jobExecutorService;

    public JobService(AppExecutorServiceFactory appExecutorServiceFactory, LoopedJobExecutor loopedJobExecutor) {
        this.appExecutorServiceFactory = appExecutorServiceFactory;
        this.loopedJobExecutor = loopedJobExecutor;
    }

    /**
     * Unlocked fast path: the volatile field makes a set executor visible, and the synchronized
     * method checks again.
     */
    private void prepareExecutorIfNecessary() {
        if (jobExecutorService == null) {
            startExecutorServiceIfNotAlready();
        }
    }

    private synchronized void startExecutorServiceIfNotAlready() {
        if (jobExecutorService == null) {
            jobExecutorService = appExecutorServiceFactory.createSingleThreadExecutorWithName("default-job-service");
            // From here the single thread is occupied by the polling loop for as long as that loop
            // runs.
            jobExecutorService.execute(loopedJobExecutor);
        }

        // Reached only when the unlocked check saw null, including by a caller that lost the race.
        loopedJobExecutor.enable();
    }

    public void startJob(Job job) {
        prepareExecutorIfNecessary();
        loopedJobExecutor.startJob(job);
    }
}
