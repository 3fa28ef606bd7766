/*
 * Decides how a synchronizer for the available-apps list is obtained, given the list, the typed
 * connector and the list persistence. AvailableProductsModule calls it each time a synchronizer is
 * requested, with freshly built persistence wrappers. An implementation can therefore cache and
 * return an existing instance, or build a new one.
 */
package de.lanlenix.motec_store.business.modules.availableproducts;

import de.lanlenix.motec_store.business.availableproducts.AvailableAppsInfoListPersistence;
import de.lanlenix.motec_store.business.availableproducts.PersistedConnectedAvailableAppInfoSynchronizer;
import de.lanlenix.motec_store.business.availableproducts.TypedAppInfoConnector;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;

public interface AvailableProductsModuleDependencyFactory {

    public PersistedConnectedAvailableAppInfoSynchronizer getOrCreateConnectedAvailableAppInfoSynchronizer(AvailableAppsInfoList availableAppsInfoList,
                                                                                                           TypedAppInfoConnector typedAppInfoConnector,
                                                                                                           AvailableAppsInfoListPersistence availableAppsInfoListPersistence);

}
