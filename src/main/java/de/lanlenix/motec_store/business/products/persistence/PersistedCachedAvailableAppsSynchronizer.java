/*
 * Extends the cached synchronizer so its cache time is kept in persistence under "cacheTime". The
 * constructor restores a stored value if there is one, and every cache time update is written back
 * and persisted at once.
 */
package de.lanlenix.motec_store.business.products.persistence;

import de.lanlenix.android_util.business.persistence.Persistence;
import de.lanlenix.base_util.time.Time;
import de.lanlenix.motec_store.business.products.model.AvailableAppsSynchronizer;
import de.lanlenix.motec_store.business.products.model.CacheConfiguration;
import de.lanlenix.motec_store.business.products.model.CachedAvailableAppsSynchronizer;

public class PersistedCachedAvailableAppsSynchronizer extends CachedAvailableAppsSynchronizer {
    private final Persistence persistence;

    public PersistedCachedAvailableAppsSynchronizer(
            AvailableAppsSynchronizer availableAppsSynchronizer,
            Time time, CacheConfiguration cacheConfiguration, Persistence persistence) {
        super(availableAppsSynchronizer, time, cacheConfiguration);
        this.persistence = persistence;
        String persistedCacheTime = persistence.getString("cacheTime");
        // With nothing stored, the base class keeps its initial cache time; a non-numeric value
        // makes parseLong throw NumberFormatException.
        if(persistedCacheTime==null || "".equals(persistedCacheTime)) {
            return;
        }
        setCacheTime(Long.parseLong(persistedCacheTime));
    }

    @Override
    protected void cacheTimeUpdated(long cacheTime) {
        // Stored as a decimal string, the form parseLong reads back in the constructor.
        persistence.putString("cacheTime", ""+cacheTime);
        persistence.persist();
    }
}
