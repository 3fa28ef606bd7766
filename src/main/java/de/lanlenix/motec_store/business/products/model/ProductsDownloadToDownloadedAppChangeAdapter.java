/*
 * Collapses every product download event into one availableApkFilesChanged call, so the listener
 * rescans files on start, failure and success alike. The app involved in the event is ignored.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

public class ProductsDownloadToDownloadedAppChangeAdapter implements ProductsDownloadListener {

    private DownloadedAppsChangeListener downloadedAppsChangeListener;

    public ProductsDownloadToDownloadedAppChangeAdapter(final DownloadedAppsChangeListener downloadedAppsChangeListener) {
        this.downloadedAppsChangeListener = downloadedAppsChangeListener;
    }

    @Override public void downloadFailed(String itemId) {
        downloadedAppsChangeListener.availableApkFilesChanged();
    }

    @Override public void downloadStarted(AvailableAppInfo item) {
        downloadedAppsChangeListener.availableApkFilesChanged();
    }

    @Override public void downloadSucceeded(AvailableAppInfo item) {
        downloadedAppsChangeListener.availableApkFilesChanged();
    }
}
