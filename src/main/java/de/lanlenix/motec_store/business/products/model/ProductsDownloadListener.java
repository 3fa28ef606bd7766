/*
 * Callbacks for a product download's start and outcome; a failure identifies the app by id only.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

public interface ProductsDownloadListener {
    void downloadFailed(String itemId);
    void downloadStarted(AvailableAppInfo item);
    void downloadSucceeded(AvailableAppInfo item);
}
