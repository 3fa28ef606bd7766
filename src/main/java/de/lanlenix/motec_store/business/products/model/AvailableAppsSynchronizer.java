/*
 * Contract for a subscribable source that refreshes the available-apps list and holds an app info
 * code.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.base_util.util.Interactable;

public interface AvailableAppsSynchronizer extends Interactable {
    String getCurrentAppInfoCode();

    void setAppInfoCode(final String appInfoCode);

    void synchronizeAvailableApps();
}
