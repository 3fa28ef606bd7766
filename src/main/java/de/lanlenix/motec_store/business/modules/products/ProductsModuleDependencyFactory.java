/*
 * Supplies the platform-side parts ProductsModule needs: the products view, a product-info sharer,
 * the download-state view, the installed-app list and the app loader registry. ProductsModule
 * calls each of these exactly once, inside its constructor.
 */
package de.lanlenix.motec_store.business.modules.products;

import de.lanlenix.motec_store.business.availableproducts.ProductInfoSharer;
import de.lanlenix.motec_store.business.products.data.InstalledAppInfoList;
import de.lanlenix.motec_store.business.products.model.AppLoaderRegistry;
import de.lanlenix.motec_store.business.products.view.ProductsStateView;
import de.lanlenix.motec_store.business.products.view.ProductsView;

public interface ProductsModuleDependencyFactory {

    public ProductsView getOrCreateProductsView();

    public ProductInfoSharer getOrCreateProductInfoSharer();

    public ProductsStateView getOrCreateAvailableProductsDownloadView();

    public InstalledAppInfoList getOrCreateInstalledAppInfoList();

    public AppLoaderRegistry getOrCreateAppLoaderRegistry();
}
