package de.lanlenix.base_util.job;

/**
 * The LoopedJobExecutor polls jobs queued by {@linkplain #startJob(Job)} and delayed by {@linkplain #startJobDelayed(Job, long)}.
 *
 * A single LoopedJobExecutor is sufficient to serialize access to a non-thread-safe resource
 * A Job can be an abstract representation of a mere operation on this resource.
 *
 */
public class LoopedJobExecutor implements Runnable {
    private static final Job stopPollQueueJobWhichRunsInstantly = new AbstractSimpleJob("end-blocked-poll-job") {
        @Override
        public void run() {}
    };
    private final JobsDequeue jobsDequeue;
    private volatile boolean executorIsStopped = false;
    private volatile boolean isExecuting = false;
    private final JobLauncher jobLauncher;

    public LoopedJobExecutor(JobLauncher jobLauncher) {
        this.jobsDequeue = new JobsDequeue();
        this.jobLauncher = jobLauncher;
    }

    private void addNextExecutionIfItIsARepeatingJob(Job job) {
        if (job.isRepeatingJob()) {
            startJobDelayed(job, job.getRepeatingTimeMs());
        }
    }

    private void executeJob(Job job) {
        if (job == null) {
            return;
        }

        jobLauncher.execute(job);
    }

    private void runJobPolling() {
        executorIsStopped = false;
        isExecuting = true;

        // Each poll waits at most 2000 ms, so both exit conditions are rechecked at least that
        // often.
        while (!Thread.currentThread().isInterrupted() && !executorIsStopped) {
            try {
                Job nextDueJob = jobsDequeue.poll(2_000);
                if (nextDueJob == null) {
                    continue;
                }
                // Rescheduled before running, so the next run is timed from the start of this run.
                addNextExecutionIfItIsARepeatingJob(nextDueJob);
                executeJob(nextDueJob);
            } catch (InterruptedException interruptedException) {
                // Restores the interrupt flag so that the loop condition sees it and exits.
                Thread.currentThread().interrupt();
            }
        }

        // Pending jobs, including rescheduled repeating ones, are discarded once the loop ends.
        jobsDequeue.clear();
        isExecuting = false;
    }

    public void enable() {
        executorIsStopped = false;
    }

    @Override
    public void run() {
        runJobPolling();
    }

    void startJob(Job job) {
        startJobDelayed(job, 0);
    }

    void startJobDelayed(Job job, long delayMs) {
        jobsDequeue.addJob(job, delayMs);
    }
}
