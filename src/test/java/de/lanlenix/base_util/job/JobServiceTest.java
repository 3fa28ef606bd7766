package de.lanlenix.base_util.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lanlenix.base_util.thread.AppExecutorServiceFactory;
import de.lanlenix.base_util.thread.AppThreadFactory;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class JobServiceTest {

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which catching InterruptedException clears.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Both threads ask for the executor while it is still being made. If each got its own
     * executor, the jobs would overlap and mostAtOnce would be 2.
     */
    @Test
    public void jobsStartedAtOnceByTwoThreadsRunOneAfterTheOther() throws Exception {
        // the executor takes a while to be made, as when the first two jobs come together at the app's start
        JobService jobService = new JobService(new AppExecutorServiceFactory(new AppThreadFactory()) {
            @Override
            public ExecutorService createSingleThreadExecutorWithName(String name) {
                sleep(200);
                return super.createSingleThreadExecutorWithName(name);
            }
        }, new LoopedJobExecutor(new JobLauncher((thread, throwable) -> { })));
        AtomicInteger running = new AtomicInteger();
        AtomicInteger mostAtOnce = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(2);
        Runnable startJob = () -> jobService.startJob(new AbstractSimpleJob("job") {
            @Override
            public void run() {
                // Records the highest number of jobs running at the same moment.
                mostAtOnce.accumulateAndGet(running.incrementAndGet(), Math::max);
                // Long enough that two jobs would overlap if they ran in parallel.
                sleep(300);
                running.decrementAndGet();
                done.countDown();
            }
        });

        new Thread(startJob).start();
        new Thread(startJob).start();

        // Bounds the test at 10 seconds if a job never runs.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, mostAtOnce.get());
    }
}
