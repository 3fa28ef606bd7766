/*
 * Supplies how long, in milliseconds, a synchronized list stays fresh.
 */
package de.lanlenix.motec_store.business.products.model;

public interface CacheConfiguration {
    long getCacheTimeMillis();
}
