/*
 * Wraps another synchronizer and skips refresh requests that arrive within the configured cache
 * time of the previous one. Code access and subscriptions pass straight through to the wrapped
 * synchronizer. The timestamp is taken when the wrapped refresh is started, not when its answer
 * arrives. Each update is reported to the subclass through cacheTimeUpdated.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.base_util.time.Time;

public abstract class CachedAvailableAppsSynchronizer
        implements AvailableAppsSynchronizer {

    private final AvailableAppsSynchronizer availableAppsSynchronizer;
    private final CacheConfiguration cacheConfiguration;
    private long lastSynchronizedMs;
    private final Time time;

    public CachedAvailableAppsSynchronizer(final AvailableAppsSynchronizer availableAppsSynchronizer,
                                           final Time time,
                                           final CacheConfiguration cacheConfiguration) {
        // Long.MIN_VALUE lets the first check pass, since MIN_VALUE plus a non-negative cache time
        // stays below any current time.
        this.lastSynchronizedMs = Long.MIN_VALUE;
        this.availableAppsSynchronizer = availableAppsSynchronizer;
        this.time = time;
        this.cacheConfiguration = cacheConfiguration;
    }

    private void synchronizeAvailableAppsAndUpdateSyncTime(final long currentTimeMs) {
        availableAppsSynchronizer.synchronizeAvailableApps();
        // The timestamp is recorded right after the wrapped call returns, even if that refresh
        // later reports syncFailure.
        updateSynchronizedTime(currentTimeMs);
    }

    private void updateSynchronizedTime(long currentTimeMs) {
        setCacheTime(currentTimeMs);
        cacheTimeUpdated(lastSynchronizedMs);
    }

    protected abstract void cacheTimeUpdated(final long lastSynchronizedMs);

    /**
     * Ignores the cache window but still resets the timestamp and notifies the subclass.
     */
    public void forceSynchronizeAvailableApps() {
        synchronizeAvailableAppsAndUpdateSyncTime(time.getCurrentTime());
    }

    @Override
    public String getCurrentAppInfoCode() { return availableAppsSynchronizer.getCurrentAppInfoCode(); }

    @Override
    public void setAppInfoCode(final String appInfoCode) {
        availableAppsSynchronizer.setAppInfoCode(appInfoCode);
    }

    /**
     * Sets the timestamp without calling cacheTimeUpdated.
     */
    protected void setCacheTime(long lastSynchronizedMs) { this.lastSynchronizedMs = lastSynchronizedMs; }

    @Override public void subscribe(final Object subscriber) {
        subscribe((AvailableAppsSynchronizerActions)subscriber);
    }

    public void subscribe(AvailableAppsSynchronizerActions subscriber) { availableAppsSynchronizer.subscribe(subscriber); }

    @Override
    public void synchronizeAvailableApps() {
        long currentTime = time.getCurrentTime();

        // Refreshes only when strictly more than the cache time has passed. E.g. with last 1000
        // and cache 500, a call at 1500 is skipped and one at 1501 runs.
        if (lastSynchronizedMs + cacheConfiguration.getCacheTimeMillis() < currentTime) {
            synchronizeAvailableAppsAndUpdateSyncTime(currentTime);
        }
    }
}
