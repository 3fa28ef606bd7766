/*
 * Android side of the available-products module's dependency factory. It supplies a synchronizer
 * that turns raw app entries into entries with loaded pictures. Each call builds a new
 * synchronizer with its own image loader, and nothing is cached here. Callers that need one shared
 * instance must keep the result themselves.
 */
package de.lanlenix.motec_store.android.factories;

import android.content.Context;

import de.lanlenix.android_util.android.dependencyfactories.AndroidDependencyFactory;
import de.lanlenix.motec_store.android.availableproducts.AndroidConnectedAvailableAppInfoSynchronizer;
import de.lanlenix.motec_store.business.availableproducts.AvailableAppsInfoListPersistence;
import de.lanlenix.motec_store.business.availableproducts.TypedAppInfoConnector;
import de.lanlenix.motec_store.business.modules.availableproducts.AvailableProductsModuleDependencyFactory;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;

public class AndroidAvailableProductsModuleDependencyFactory extends AndroidDependencyFactory implements AvailableProductsModuleDependencyFactory {
    public AndroidAvailableProductsModuleDependencyFactory(Context context) {
        super(context);
    }

    @Override
    public AndroidConnectedAvailableAppInfoSynchronizer getOrCreateConnectedAvailableAppInfoSynchronizer(AvailableAppsInfoList model, TypedAppInfoConnector connector,
                                                                                                         AvailableAppsInfoListPersistence persistence) {
        // The factory's context reaches the image loader and its resource factory through this
        // constructor.
        return new AndroidConnectedAvailableAppInfoSynchronizer(getContext(), model, connector, persistence);
    }
}
