/*
 * Keeps the merged view of installed and available apps current and tells ProductsModelActions
 * subscribers when it changes. Changes in either source map are fed into an AdvancedAppInfoMerger.
 * Change events from the merger's AdvancedAppInfoMap then trigger productsChanged with a fresh
 * copy of all merged entries.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.base_util.util.Observable;
import de.lanlenix.base_util.util.SimpleMapActions;
import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;
import de.lanlenix.motec_store.business.products.data.InstalledAppInfoList;
import de.lanlenix.motec_store.business.products.data.ProductsMap;

import java.util.ArrayList;
import java.util.Collection;

public class ProductsModel extends Observable {

    private final ProductsMap installedProducts;
    private final AvailableAppsInfoList availableProducts;
    private AdvancedAppInfoMerger advancedAppInfoMerger;
    private InstalledAppInfoList installedAppInfoList;

    public ProductsModel(final InstalledAppInfoList installedAppInfoList,
                         final AvailableAppsInfoList availableAppsInfoList) {
        this.advancedAppInfoMerger = new AdvancedAppInfoMerger();
        this.installedAppInfoList = installedAppInfoList;
        this.installedProducts = installedAppInfoList.getInstalledProducts();
        // Both sides are merged before the model subscribes to the merged map, so the initial fill
        // produces no productsChanged call.
        this.advancedAppInfoMerger.setInstalledApps(installedProducts.allValues());
        installedProducts.subscribe((SimpleMapActions)this::updateInstalledApps);

        this.availableProducts = availableAppsInfoList;
        this.advancedAppInfoMerger.setAvailableApps(availableAppsInfoList.allValues());
        availableAppsInfoList.subscribe((SimpleMapActions)this::updateAvailableApps);

        advancedAppInfoMerger.getAdvancedInfoMap().subscribe((SimpleMapActions)this::callEachProductsChanged);
    }

    private void callEachProductsChanged() {
        // The collection is rebuilt for each subscriber call.
        eachSubscriber(subscriber -> ((ProductsModelActions)subscriber).productsChanged(getAdvancedAppInfoCollection()));
    }

    private void updateAvailableApps() {
        advancedAppInfoMerger.setAvailableApps(availableProducts.allValues());
    }

    private void updateInstalledApps() {
        advancedAppInfoMerger.setInstalledApps(installedProducts.allValues());
    }

    public Collection getAdvancedAppInfoCollection() {
        // Returns a new list on each call, so changing it does not alter the merged map.
        return new ArrayList(advancedAppInfoMerger.getAdvancedInfoMap().allValues());
    }

    public AvailableAppInfo getAvailableAppInfoOf(final String appId) {
        return (AvailableAppInfo)availableProducts.get(appId);
    }

    public void synchronizeInstalledApps() {
        // Relies on getInstalledProducts for its effect; the returned map is not used here.
        installedAppInfoList.getInstalledProducts();
    }
}
