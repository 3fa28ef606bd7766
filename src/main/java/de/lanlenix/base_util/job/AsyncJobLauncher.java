/*
 * Runs each job on a multi-thread executor instead of the calling thread. It reuses the parent
 * launcher's guarded run, so failures still go to the exception handler and onJobDone still runs.
 * execute returns at once, and the job runs later on a pool thread.
 */
package de.lanlenix.base_util.job;

import de.lanlenix.base_util.thread.AppExecutorServiceFactory;

import java.util.concurrent.ExecutorService;

public class AsyncJobLauncher extends JobLauncher {
    private final ExecutorService multiThreadExecutor;

    public AsyncJobLauncher(AppExecutorServiceFactory executorServiceFactory, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        super(uncaughtExceptionHandler);
        multiThreadExecutor = executorServiceFactory.createMultiThreadExecutorWithName("async-job");
    }

    @Override
    public void execute(final Job job) {
        multiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches JobLauncher.execute from inside the anonymous
                // Runnable. A plain execute would resubmit the job to the executor again and
                // again.
                AsyncJobLauncher.super.execute(job);
            }
        });
    }
}
