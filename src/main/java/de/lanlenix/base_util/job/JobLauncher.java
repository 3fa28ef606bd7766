/*
 * Runs a job on the calling thread and keeps any Throwable from escaping. Failures are wrapped in
 * a JobExecutionException and passed to the uncaught-exception handler. onJobDone is then called
 * with the outcome.
 */
package de.lanlenix.base_util.job;

public class JobLauncher {
    private final Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    public JobLauncher(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.uncaughtExceptionHandler = uncaughtExceptionHandler;
    }

    private void propagateExceptionToExceptionHandler(Job executedJob, Throwable causingThrowable, boolean causeOccurredInOnJobDone) {
        uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), new JobExecutionException(executedJob, causingThrowable, causeOccurredInOnJobDone));
    }

    private void runJobOnDoneSave(Job job, boolean jobSuccessful) {
        try {
            job.onJobDone(jobSuccessful);
        } catch (Throwable throwable) {
            propagateExceptionToExceptionHandler(job, throwable, true);
        }
    }

    /**
     * If run succeeds but onJobDone throws, runJobOnDoneSave reports that error itself. The outer
     * catch never sees it, so onJobDone is not called a second time with false.
     */
    private void runJobSave(Job job) {
        try {
            job.run();
            runJobOnDoneSave(job, true);
        } catch (Throwable throwable) {
            // The failure from run is reported before onJobDone(false) runs.
            propagateExceptionToExceptionHandler(job, throwable, false);
            runJobOnDoneSave(job, false);
        }
    }

    public void execute(Job job) {
        runJobSave(job);
    }
}
