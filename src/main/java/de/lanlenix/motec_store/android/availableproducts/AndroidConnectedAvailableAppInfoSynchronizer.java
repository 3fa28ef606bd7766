/*
 * Plugs picture loading into the persisted synchronizer. Its override of
 * createTypedAvailableAppInfoObjects hands the raw entries to an image loader built from the
 * context. The loader returns the entries at once with a placeholder picture, and swaps in each
 * downloaded picture as it arrives.
 */
package de.lanlenix.motec_store.android.availableproducts;

import android.content.Context;

import de.lanlenix.motec_store.business.availableproducts.AvailableAppsInfoListPersistence;
import de.lanlenix.motec_store.business.availableproducts.PersistedConnectedAvailableAppInfoSynchronizer;
import de.lanlenix.motec_store.business.availableproducts.TypedAppInfoConnector;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;

import java.util.Collection;

public class AndroidConnectedAvailableAppInfoSynchronizer extends PersistedConnectedAvailableAppInfoSynchronizer {

    private AvailableAppInfoImageLoader availableAppInfoImageLoader;

    public AndroidConnectedAvailableAppInfoSynchronizer(Context context, AvailableAppsInfoList model, TypedAppInfoConnector connector,
                                                        AvailableAppsInfoListPersistence persistence) {
        super(model, connector, persistence);
        // The image loader keeps its own map and queue, so one synchronizer instance shares a
        // single loading chain across calls.
        availableAppInfoImageLoader = new AvailableAppInfoImageLoader(context, new AvailableAppInfoImageResourceFactory(context));
    }

    @Override
    protected Collection createTypedAvailableAppInfoObjects(Collection rawAvailableAppInfos) {
        return availableAppInfoImageLoader.loadDrawablesFor(rawAvailableAppInfos);
    }

}
