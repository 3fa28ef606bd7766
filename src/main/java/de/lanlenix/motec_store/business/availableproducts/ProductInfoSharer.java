/*
 * Builds share texts and passes each one to the platform-specific shareContent: either the app
 * name and APK path on two lines, or the product code under a fixed label.
 */
package de.lanlenix.motec_store.business.availableproducts;

import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

public abstract class ProductInfoSharer {

    public void shareApplication(AvailableAppInfo app) {
        final String appFullPath = app.getPathToApk();
        final String appName = app.getAppName();

        String title = String.format("%s\n%s", appName, appFullPath);
        shareContent(title);
    }

    protected abstract void shareContent(String title);

    public void shareProductCode(String productCode) {
        shareContent(String.format("product-info-code:\n%s", productCode));
    }
}
