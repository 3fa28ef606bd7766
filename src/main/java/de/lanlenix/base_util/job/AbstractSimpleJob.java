package de.lanlenix.base_util.job;

/**
 * Just implement Job#run() to obtain a valid Job.
 */
public abstract class AbstractSimpleJob extends Job {
    public AbstractSimpleJob(String name) {
        super(name);
    }

    /**
     * -1 means no interval; isRepeatingJob returning false keeps the executor from rescheduling.
     */
    public long getRepeatingTimeMs() {
        return -1;
    }

    public boolean isRepeatingJob() {
        return false;
    }
}
