/*
 * Tracks which available apps already have their APK file present and answers per-app download
 * queries through loaders from an AppLoaderRegistry. It recomputes the set of ids with a present
 * file in three cases: when the shared available-apps list changes, when the download hub reports
 * a start, failure or success, and after loadProduct. It sends that set to ListChangedListener
 * subscribers. Queries for an id missing from the available list return false or null without
 * creating a loader.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.base_util.util.Observable;
import de.lanlenix.base_util.util.SimpleMapActions;
import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;
import de.lanlenix.motec_store.business.web.AppLoader;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AppDownloaderPool extends Observable implements DownloadedAppsChangeListener {

    private final ProductsDownloadEventHub productsDownloadEventHub;
    private final AppLoaderRegistry appLoaderRegistry;
    private final AvailableAppsInfoList availableAppsInfoList;
    private Set availableItems;

    public AppDownloaderPool(final AppLoaderRegistry appLoaderRegistry,
                             final AvailableAppsInfoList availableAppsInfoList,
                             final ProductsDownloadEventHub productsDownloadEventHub) {
        availableItems = new HashSet(0);

        this.appLoaderRegistry = appLoaderRegistry;
        this.availableAppsInfoList = availableAppsInfoList;
        // The list subscription makes later list changes trigger a rescan. The first scan runs
        // right away, while this object can have no subscribers yet.
        availableAppsInfoList.subscribe((SimpleMapActions)this::mapChanged);
        updateLoaderInformation();

        this.productsDownloadEventHub = productsDownloadEventHub;
        productsDownloadEventHub.subscribe(new ProductsDownloadToDownloadedAppChangeAdapter(this));
    }

    private Set findCurrentAvailableItems() {
        Set downloadedApkApps = new HashSet();
        for (AvailableAppInfo appInfo : (Collection<AvailableAppInfo>)availableAppsInfoList.allValues()) {
            // Each scan goes through getOrCreateAppLoader, so every listed app gets a registered
            // loader whose URL is refreshed from the current info.
            if (getOrCreateAppLoader(appInfo).isFileAvailable()) {
                downloadedApkApps.add(appInfo.getAppId());
            }
        }
        return downloadedApkApps;
    }

    private AppLoader getOrCreateAppLoader(final AvailableAppInfo appInfo) {
        return appLoaderRegistry.getOrCreateAppLoader(appInfo.getPathToApk(), appInfo.getAppId(), appInfo.getSha1sum());
    }

    private void mapChanged() {
        updateLoaderInformation();
    }

    private void notifyListHasChanged(final Set downloadedApkApps) {
        eachSubscriber(subscriber -> ((ListChangedListener)subscriber).listChanged(downloadedApkApps));
    }

    private void saveNewAvailableItemsList(final Set downloadedApkApps) { availableItems = downloadedApkApps; }

    private void updateLoaderInformation() {
        final Set downloadedApkApps = findCurrentAvailableItems();
        // Subscribers get the new set before it is stored in availableItems.
        notifyListHasChanged(downloadedApkApps);
        saveNewAvailableItemsList(downloadedApkApps);
    }

    @Override public void availableApkFilesChanged() {
        updateLoaderInformation();
    }

    public File getFileFor(final String appId) {
        // Null when the app is unknown or its file is not present; otherwise the loader's APK
        // file.
        return !isFileAvailable(appId) ?
                null :
                getOrCreateAppLoader((AvailableAppInfo)availableAppsInfoList.get(appId)).getApkFile();
    }

    public boolean hasError(final String appId) {
        final AvailableAppInfo availableAppInfo = (AvailableAppInfo)availableAppsInfoList.get(appId);
        return availableAppInfo == null ?
                false :
                getOrCreateAppLoader(availableAppInfo).hasDownloadError();
    }

    public boolean isDownloading(final String appId) {
        final AvailableAppInfo availableAppInfo = (AvailableAppInfo)availableAppsInfoList.get(appId);
        return availableAppInfo == null ? false : getOrCreateAppLoader(availableAppInfo).isDownloading();
    }

    public boolean isFileAvailable(final String appId) {
        final AvailableAppInfo availableAppInfo = (AvailableAppInfo)availableAppsInfoList.get(appId);
        return availableAppInfo == null ?
                false :
                getOrCreateAppLoader(availableAppInfo).isFileAvailable();
    }

    /**
     * Unknown ids are ignored. The hub's downloadStarted event already causes one rescan through
     * the adapter subscribed in the constructor; the explicit call then runs another once the job
     * has been handed over.
     */
    public void loadProduct(final String appId) {
        final AvailableAppInfo availableAppInfo = (AvailableAppInfo)availableAppsInfoList.get(appId);
        if (availableAppInfo != null) {
            productsDownloadEventHub.startDownload(availableAppInfo, getOrCreateAppLoader(availableAppInfo));
            availableApkFilesChanged();
        }
    }
}
