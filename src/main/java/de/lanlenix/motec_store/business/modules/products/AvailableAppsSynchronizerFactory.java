/*
 * Returns the synchronizer for a given available-apps list; ProductsModule calls it once and
 * AvailableProductsModule implements it.
 */
package de.lanlenix.motec_store.business.modules.products;

import de.lanlenix.motec_store.business.availableproducts.PersistedConnectedAvailableAppInfoSynchronizer;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;

public interface AvailableAppsSynchronizerFactory {

    public PersistedConnectedAvailableAppInfoSynchronizer getOrCreateAvailableAppsSynchronizer(AvailableAppsInfoList availableAppsInfoList);

}
