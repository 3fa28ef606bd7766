package de.lanlenix.base_util.thread;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppThreadFactoryTest {

    @Test
    public void threadsMadeFromSeveralThreadsAtOnceGetUniqueNames() throws Exception {
        AppThreadFactory appThreadFactory = new AppThreadFactory();
        Set<String> names = ConcurrentHashMap.newKeySet();
        Thread[] makers = new Thread[4];
        for (int i = 0; i < makers.length; i++) {
            makers[i] = new Thread(() -> {
                for (int j = 0; j < 100; j++) {
                    names.add(appThreadFactory.createThreadWithUniqueName(() -> { }, "worker").getName());
                }
            });
            makers[i].start();
        }
        for (Thread maker : makers) {
            maker.join();
        }

        // 4 threads × 100 threads each = 400. The set drops duplicates, so any repeated name
        // lowers the size.
        assertEquals(4 * 100, names.size());
    }
}
