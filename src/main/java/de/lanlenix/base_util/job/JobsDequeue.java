package de.lanlenix.base_util.job;

import java.util.Iterator;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

/**
 * Wraps a DelayQueue of DelayedJob. Jobs come out in due-time order, and ties come out in creation
 * order.
 */
class JobsDequeue implements Iterable {
    private final DelayQueue jobsDequeue;

    JobsDequeue() {
        jobsDequeue = new DelayQueue();
    }

    private Job getJobIfNotNull(DelayedJob firstDelayedJob) {
        return firstDelayedJob == null ? null : firstDelayedJob.getJob();
    }

    /**
     * A delay of 0 makes the job due at once.
     */
    void addJob(Job job, long delayMs) {
        jobsDequeue.add(new DelayedJob(delayMs, job));
    }

    void clear() {
        jobsDequeue.clear();
    }

    @Override
    public Iterator iterator() {
        // Visits every queued job, due or not, in no guaranteed order; remove() drops the current
        // job from the queue.
        final Iterator delayedJobIterator = jobsDequeue.iterator();

        return new Iterator() {
            @Override
            public boolean hasNext() {
                return delayedJobIterator.hasNext();
            }

            @Override
            public Job next() {
                DelayedJob delayedJob = (DelayedJob) delayedJobIterator.next();
                return delayedJob.getJob();
            }

            @Override
            public void remove() {
                delayedJobIterator.remove();
            }
        };
    }

    /**
     * Retrieves and removes the first due Job of this Dequeue, waiting up to the given time for one to become due.
     *
     * @param timeoutMs how long to wait before giving up, in milliseconds
     * @return the first Job of this dequeue, or null if the specified waiting time elapses before an element is available
     * @throws InterruptedException if interrupted while waiting
     */
    Job poll(int timeoutMs) throws InterruptedException {
        return getJobIfNotNull((DelayedJob) jobsDequeue.poll(timeoutMs, TimeUnit.MILLISECONDS));
    }
}
