/*
 * Checks that CachedAvailableAppsSynchronizer passes a synchronization on only once more than the
 * cache time has passed since the last one. The clock is moved by hand and the cache time is 100
 * ms. A forced synchronization goes through regardless.
 */
package de.lanlenix.motec_store.business.products.model;

import static org.junit.Assert.assertEquals;

import de.lanlenix.base_util.time.Time;

import org.junit.Test;

public class CachedAvailableAppsSynchronizerTest {

    private long now = 1_000_000;
    private int synchronizations;

    private final CachedAvailableAppsSynchronizer synchronizer = new CachedAvailableAppsSynchronizer(new AvailableAppsSynchronizer() {
        @Override
        public String getCurrentAppInfoCode() {
            return "";
        }

        @Override
        public void setAppInfoCode(String appInfoCode) {
        }

        @Override
        public void synchronizeAvailableApps() {
            synchronizations++;
        }

        @Override
        public void subscribe(Object observer) {
        }
    }, new Time() {
        @Override
        public long getCurrentTime() {
            return now;
        }
    }, () -> 100) {
        @Override
        protected void cacheTimeUpdated(long lastSynchronizedMs) {
        }
    };

    @Test
    public void synchronizesOnlyOnceTheCacheTimeHasRunOutUnlessForced() {
        synchronizer.synchronizeAvailableApps();
        // Exactly 100 ms later is still inside the cache time, so the second call is skipped.
        now += 100;
        synchronizer.synchronizeAvailableApps();
        assertEquals(1, synchronizations);

        // At 101 ms after the first synchronization the cache has run out.
        now += 1;
        synchronizer.synchronizeAvailableApps();
        assertEquals(2, synchronizations);

        // Forcing synchronizes right after the last run, ignoring the cache time.
        synchronizer.forceSynchronizeAvailableApps();
        assertEquals(3, synchronizations);
    }
}
