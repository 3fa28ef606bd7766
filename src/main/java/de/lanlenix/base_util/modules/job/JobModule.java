/*
 * Builds the job infrastructure from a ThreadModule and an ExceptionModule: a JobService whose
 * looped executor launches jobs with the shared uncaught-exception handler, and an
 * AsyncJobLauncher that uses the same executor factory and handler. All wiring happens in the
 * constructor, so both modules must already be fully built when it is called.
 */
package de.lanlenix.base_util.modules.job;

import de.lanlenix.base_util.job.AsyncJobLauncher;
import de.lanlenix.base_util.job.JobLauncher;
import de.lanlenix.base_util.job.JobService;
import de.lanlenix.base_util.job.LoopedJobExecutor;
import de.lanlenix.base_util.modules.exception.ExceptionModule;
import de.lanlenix.base_util.modules.thread.ThreadModule;
import de.lanlenix.base_util.thread.AppExecutorServiceFactory;

/**
 * you get the JobService if you need to run some Jobs
 */
public class JobModule {

    private JobService jobService;
    private final ThreadModule threadModule;
    private AsyncJobLauncher asyncJobLauncher;
    private final ExceptionModule exceptionModule;

    public JobModule(ThreadModule threadModule, ExceptionModule exceptionModule) {
        this.exceptionModule = exceptionModule;
        this.threadModule = threadModule;
        // create reads both fields, so it has to run after they are assigned, or it would hit
        // null.
        create();
    }

    private void create() {
        AppExecutorServiceFactory appExecutorServiceFactory = threadModule.getAppExecutorServiceFactory();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = exceptionModule.getUncaughtExceptionHandler();
        jobService = new JobService(appExecutorServiceFactory, new LoopedJobExecutor(new JobLauncher(uncaughtExceptionHandler)));
        asyncJobLauncher = new AsyncJobLauncher(appExecutorServiceFactory, uncaughtExceptionHandler);
    }

    public JobService getJobService() {
        return jobService;
    }
}
