/*
 * Starts app downloads as jobs and fans out their start, failure and success events to its
 * subscribers. For each download it remembers the loader and its adapter under the app id. That
 * lets the adapter be removed from the loader once the download fails or succeeds.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.base_util.job.AbstractSimpleJob;
import de.lanlenix.base_util.job.JobService;
import de.lanlenix.base_util.util.Observable;
import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;
import de.lanlenix.motec_store.business.web.AppLoader;
import de.lanlenix.motec_store.business.web.AppLoaderListener;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

public class ProductsDownloadEventHub extends Observable implements ProductsDownloadListener {

    private final JobService jobService;
    /**
     * Maps an app id to an entry whose key is the loader and whose value is the adapter listening
     * to it.
     */
    private HashMap loaderListenerMemory;

    public ProductsDownloadEventHub(final JobService jobService) {
        this.loaderListenerMemory = new HashMap();
        this.jobService = jobService;
    }

    private void startDownload(final AppLoader availableAppLoader) {
        jobService.startJob(new AbstractSimpleJob("download-product") {
            @Override public void run() {
                availableAppLoader.startDownloadFile();
            }
        });
    }

    private void unsubscribeByAppId(final String appId) {
        final Map.Entry entry = (Map.Entry)loaderListenerMemory.get(appId);
        // Ids with no recorded entry are ignored, so a repeated finish event for the same id does
        // nothing.
        if (entry == null) {
            return;
        }
        loaderListenerMemory.remove(appId);
        ((AppLoader)entry.getKey()).unSubscribe((AppLoaderListener)entry.getValue());
    }

    @Override public void downloadFailed(final String appId) {
        // Subscribers are told before the adapter is detached from its loader.
        eachSubscriber(subscriber -> ((ProductsDownloadListener)subscriber).downloadFailed(appId));
        unsubscribeByAppId(appId);
    }

    @Override public void downloadStarted(final AvailableAppInfo appInfo) {
        eachSubscriber(subscriber -> ((ProductsDownloadListener)subscriber).downloadStarted(appInfo));
    }

    @Override public void downloadSucceeded(final AvailableAppInfo appInfo) {
        eachSubscriber(subscriber -> ((ProductsDownloadListener)subscriber).downloadSucceeded(appInfo));
        unsubscribeByAppId(appInfo.getAppId());
    }

    public void startDownload(final AvailableAppInfo appInfo, final AppLoader appLoader) {
        appLoader.markDownloadRequested();
        // Creating the adapter immediately sends downloadStarted to subscribers, before the
        // adapter listens to the loader or the job starts.
        final ProductsDownloadAdapter productsDownloadAdapter = new ProductsDownloadAdapter(appInfo, this);
        loaderListenerMemory.put(appInfo.getAppId(), new AbstractMap.SimpleEntry(appLoader, productsDownloadAdapter));

        appLoader.subscribe(productsDownloadAdapter);
        // The download itself runs inside a job named download-product handed to the job service.
        startDownload(appLoader);
    }

    public void subscribe(final ProductsDownloadListener subscriber) {
        super.subscribe(subscriber);
    }
}
