package de.lanlenix.base_util.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class JobLauncherTest {

    @Test
    public void failingJobGoesToTheExceptionHandlerAndIsDoneUnsuccessfully() {
        List<Throwable> handled = new ArrayList<>();
        List<Boolean> done = new ArrayList<>();
        RuntimeException failure = new RuntimeException("broken");

        // The asserts follow at once with no waiting, so this relies on execute running the job,
        // handler and onJobDone before it returns.
        new JobLauncher((thread, throwable) -> handled.add(throwable)).execute(new AbstractSimpleJob("failing") {
            @Override
            public void run() {
                throw failure;
            }

            @Override
            public void onJobDone(boolean jobSuccessful) {
                done.add(jobSuccessful);
            }
        });

        assertEquals(1, handled.size());
        // The handler gets a wrapper whose cause is the thrown exception, not the exception
        // itself.
        assertSame(failure, handled.get(0).getCause());
        // onJobDone runs exactly once, with false.
        assertEquals(List.of(false), done);
    }
}
