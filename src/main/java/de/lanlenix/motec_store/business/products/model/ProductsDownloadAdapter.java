/*
 * Bridges one app loader's events to a ProductsDownloadListener, tagging each event with the app
 * the adapter was created for.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;
import de.lanlenix.motec_store.business.web.AppLoaderListener;

import java.io.File;

public class ProductsDownloadAdapter implements AppLoaderListener {

    private AvailableAppInfo availableAppInfo;
    private ProductsDownloadListener productsDownloadListener;

    public ProductsDownloadAdapter(
            final AvailableAppInfo availableAppInfo,
            final ProductsDownloadListener productsDownloadListener) {
        this.availableAppInfo = availableAppInfo;
        this.productsDownloadListener = productsDownloadListener;
        // Construction itself fires downloadStarted, so creating an adapter counts as starting the
        // download. On success the file is not forwarded, only the app info.
        productsDownloadListener.downloadStarted(availableAppInfo);
    }

    @Override public void downloadFailed() {
        productsDownloadListener.downloadFailed(availableAppInfo.getAppId());
    }

    @Override public void downloadSucceeded(final File file) {
        productsDownloadListener.downloadSucceeded(availableAppInfo);
    }
}
