/*
 * Builds and caches the Android implementations used by the products module: the app loader
 * registry, products state view, installed app list, product sharer and products view. Each getter
 * creates its object from the factory's context on the first call and returns that same object
 * afterwards. All consumers of one factory therefore share a single instance of each. Creation is
 * lazy, so nothing is built until it is first requested.
 */
package de.lanlenix.motec_store.android.factories;

import android.content.Context;

import de.lanlenix.android_util.android.dependencyfactories.AndroidDependencyFactory;
import de.lanlenix.motec_store.android.availableproducts.AndroidProductInfoSharer;
import de.lanlenix.motec_store.android.products.AndroidAppLoaderRegistry;
import de.lanlenix.motec_store.android.products.AndroidInstalledAppInfoList;
import de.lanlenix.motec_store.android.products.AndroidProductsView;
import de.lanlenix.motec_store.android.products.downloader.AndroidProductsStateView;
import de.lanlenix.motec_store.business.modules.products.ProductsModuleDependencyFactory;
import de.lanlenix.motec_store.business.products.view.ProductsStateView;

public class AndroidProductsModuleDependencyFactory extends AndroidDependencyFactory implements ProductsModuleDependencyFactory {
    /**
     * Lazily filled caches, one per getter, each null until its first request.
     */
    private AndroidProductsStateView androidProductsStateView;
    private AndroidProductInfoSharer androidProductInfoSharer;
    private AndroidInstalledAppInfoList androidInstalledAppInfoList;
    private AndroidProductsView androidProductsView;
    private AndroidAppLoaderRegistry appLoaderRegistry;


    public AndroidProductsModuleDependencyFactory(Context context) {
        super(context);
    }

    @Override
    public AndroidAppLoaderRegistry getOrCreateAppLoaderRegistry() {
        // The null check makes later calls return the first registry instead of building another
        // one.
        if (appLoaderRegistry == null) {
            appLoaderRegistry = new AndroidAppLoaderRegistry(getContext());
        }
        return appLoaderRegistry;
    }

    @Override
    public ProductsStateView getOrCreateAvailableProductsDownloadView() {
        // Hands out the concrete state view under the ProductsStateView interface, and caches it
        // the same way as the other getters.
        if (this.androidProductsStateView == null)
            androidProductsStateView = new AndroidProductsStateView(getContext());
        return this.androidProductsStateView;
    }

    @Override
    public AndroidInstalledAppInfoList getOrCreateInstalledAppInfoList() {
        if (this.androidInstalledAppInfoList == null) {
            this.androidInstalledAppInfoList = new AndroidInstalledAppInfoList(getContext());
        }
        return this.androidInstalledAppInfoList;
    }

    @Override
    public AndroidProductInfoSharer getOrCreateProductInfoSharer() {
        // The sharer keeps this context and starts its chooser activity from it.
        if (this.androidProductInfoSharer == null)
            this.androidProductInfoSharer = new AndroidProductInfoSharer(getContext());
        return this.androidProductInfoSharer;
    }

    @Override
    public AndroidProductsView getOrCreateProductsView() {
        // The first call fixes the view for this factory; later calls reuse it, even though the
        // method is named getOrCreate.
        if (androidProductsView == null) {
            androidProductsView = new AndroidProductsView(getContext());
        }
        return androidProductsView;
    }

}
