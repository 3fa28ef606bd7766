package de.lanlenix.base_util.job;

/**
 * A simple way to start actions runnable on a thread specified by {@linkplain JobLauncher}.
 */
public abstract class Job implements Runnable {
    private final String name;

    /**
     * Package-private, so concrete jobs must extend a subclass in this package such as
     * AbstractSimpleJob.
     */
    Job(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract long getRepeatingTimeMs();

    abstract boolean isRepeatingJob();

    public void onJobDone(boolean jobSuccessful) {}
}
