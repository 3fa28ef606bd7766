/*
 * Wraps a job with an absolute due time so a DelayQueue can hold it. getDelay reports the time
 * left until that moment, and compareTo orders jobs by due time. Each instance also takes a
 * sequence number from a shared counter, so jobs due in the same millisecond come out in creation
 * order.
 */
package de.lanlenix.base_util.job;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class DelayedJob implements Delayed {
    private static final AtomicInteger idGenerator = new AtomicInteger(0);
    private final int myId;
    private final long timeMs;
    private final Job job;

    DelayedJob(long delayMs, Job job) {
        myId = idGenerator.getAndIncrement();
        // The due time is absolute wall-clock time, so a zero delay makes the job due at once.
        timeMs = System.currentTimeMillis() + delayMs;
        this.job = job;
    }

    /**
     * {@inheritDoc}
     * <p>
     * This implementation uses an internally assigned sequence number to break ties.
     * </p>
     */
    @Override
    public int compareTo(Delayed delayed) {
        // A Delayed that is not a DelayedJob counts as due at -1 with id -1, so this job sorts
        // after it.
        long otherTimeMs = -1;
        int otherId = -1;

        if (delayed instanceof DelayedJob) {
            DelayedJob other = (DelayedJob) delayed;
            otherTimeMs = other.timeMs;
            otherId = other.myId;
        }

        if (this.timeMs > otherTimeMs) {
            return 1;
        } else if (this.timeMs < otherTimeMs) {
            return -1;
        } else {
            // Ties fall back to creation order. For example, ids 3 and 5 give -2, so the older job
            // comes first.
            return this.myId - otherId;
        }
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // The value turns zero or negative once the due time has passed, which is when the
        // DelayQueue hands the job out.
        long diffTimeMs = timeMs - System.currentTimeMillis();
        return unit.convert(diffTimeMs, TimeUnit.MILLISECONDS);
    }

    public Job getJob() {
        return job;
    }

    @Override
    public String toString() {
        return "DelayedJob{" +
                "myId=" + myId +
                ", expirationTime=" + timeMs +
                '}';
    }
}
