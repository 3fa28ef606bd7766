/*
 * Connects the products view to the models. It pushes the state model's app states into the view.
 * It turns view requests into calls on the synchronizer, downloader pool, installer and sharer. It
 * maps synchronization results to the view's loading flag, code field and error display. The
 * constructor fills the view once and then subscribes to the products model, the view, the
 * synchronizer and the state model; a change from either model re-sends the full state collection.
 * Synchronization begins when the view is opened or asks for it, which turns loading on until
 * listSynchronized or syncFailure turns it off.
 */
package de.lanlenix.motec_store.business.products.presenter;

import de.lanlenix.motec_store.business.appinstall.AppInstaller;
import de.lanlenix.motec_store.business.availableproducts.ProductInfoSharer;
import de.lanlenix.motec_store.business.products.data.AdvancedAppInfo;
import de.lanlenix.motec_store.business.products.data.Answer;
import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;
import de.lanlenix.motec_store.business.products.model.AppDownloaderPool;
import de.lanlenix.motec_store.business.products.model.AvailableAppsSynchronizerActions;
import de.lanlenix.motec_store.business.products.model.CachedAvailableAppsSynchronizer;
import de.lanlenix.motec_store.business.products.model.ProductsModel;
import de.lanlenix.motec_store.business.products.model.ProductsModelActions;
import de.lanlenix.motec_store.business.products.model.ProductsStateModel;
import de.lanlenix.motec_store.business.products.model.ProductsStateModelActions;
import de.lanlenix.motec_store.business.products.view.ProductsView;
import de.lanlenix.motec_store.business.products.view.ProductsViewActions;

public class ProductsPresenter {
    /**
     * Both outcomes clear the loading flag that was set when synchronization started; only success
     * refreshes the code shown in the view.
     */
    private final AvailableAppsSynchronizerActions availableAppsSynchronizerActions =
            new AvailableAppsSynchronizerActions() {
        @Override
        public void listSynchronized() {
            stopLoading();
            productsView.setProductsCode(availableAppsSynchronizer.getCurrentAppInfoCode());
        }

        @Override
        public void syncFailure(Answer answer) {
            stopLoading();
            propagateFailureAnswer(answer);
        }
    };

    private final ProductsViewActions productsViewActions = new ProductsViewActions() {
        @Override
        public void openApp(String appId) {
            productsView.openApp(appId);
        }

        @Override
        public void refreshViewRequest() {
            productsModel.synchronizeInstalledApps();
        }

        @Override
        public void requestNewAppInfoCode(String appInfoCode) {
            // Requesting the current code does nothing; a new code is stored first, so the forced
            // sync that follows fetches the list for it.
            if(appInfoCode.equals(availableAppsSynchronizer.getCurrentAppInfoCode())) {
                return;
            }

            availableAppsSynchronizer.setAppInfoCode(appInfoCode);
            availableAppsSynchronizer.forceSynchronizeAvailableApps();
        }

        @Override
        public void requestShareCode() {
            productInfoSharer.shareProductCode(availableAppsSynchronizer.getCurrentAppInfoCode());
        }

        @Override
        public void shareApp(AdvancedAppInfo advancedAppInfo) {
            // Sharing happens only if the products model has available info for this app id;
            // otherwise the request is dropped.
            AvailableAppInfo availableAppInfo =
                    productsModel.getAvailableAppInfoOf(advancedAppInfo.getAppId());
            if(availableAppInfo!=null) {
                productInfoSharer.shareApplication(availableAppInfo);
            }
        }

        @Override
        public void startDownload(String appId) {
            // The same request does two jobs: with no file yet it starts the download, and once
            // the file exists it installs that file.
            if(!appDownloaderPool.isFileAvailable(appId)) {
                appDownloaderPool.loadProduct(appId);
            } else {
                appInstaller.installApp(appDownloaderPool.getFileFor(appId));
            }
        }

        @Override
        public void synchronizeAvailableApps() {
            // Unlike viewOpened, which calls synchronizeAvailableApps, an explicit request always
            // uses the forced variant.
            availableAppsSynchronizer.forceSynchronizeAvailableApps();
            productsView.setLoading(true);
        }

        @Override
        public void uninstallApp(String appId) {
            appInstaller.uninstallApp(appId);
        }

        @Override
        public void viewOpened() {
            startSynchronizingApps();
        }
    };

    private final ProductsModel productsModel;
    private final ProductsStateModel productsStateModel;
    private final AppDownloaderPool appDownloaderPool;
    private final ProductsView productsView;
    private final CachedAvailableAppsSynchronizer availableAppsSynchronizer;
    private final AppInstaller appInstaller;
    private final ProductInfoSharer productInfoSharer;

    public ProductsPresenter(ProductsStateModel productsStateModel, ProductsModel productsModel, CachedAvailableAppsSynchronizer availableAppsSynchronizer, AppDownloaderPool appDownloaderPool, ProductsView productsView, ProductInfoSharer productInfoSharer, AppInstaller appInstaller) {
        this.productsModel = productsModel;
        this.productsStateModel = productsStateModel;
        this.appDownloaderPool = appDownloaderPool;
        this.productsView = productsView;
        this.availableAppsSynchronizer = availableAppsSynchronizer;
        this.appInstaller = appInstaller;
        this.productInfoSharer = productInfoSharer;

        // Filling the view before subscribing means it shows the current states even if no change
        // event follows.
        syncValues();
        // Both model listeners ignore the collection passed in and re-read the state model's
        // values.
        productsModel.subscribe((ProductsModelActions)(advancedAppInfoCollection)->{
            syncValues();
        });
        productsView.subscribe(productsViewActions);
        availableAppsSynchronizer.subscribe(availableAppsSynchronizerActions);
        productsView.setProductsCode(availableAppsSynchronizer.getCurrentAppInfoCode());

        productsStateModel.subscribe((ProductsStateModelActions)(productStateCollection)-> {
            syncValues();
        });
    }

    private void propagateFailureAnswer(Answer answer) {
        productsView.showError(answer);
    }

    private void startSynchronizingApps() {
        availableAppsSynchronizer.synchronizeAvailableApps();
        productsView.setLoading(true);
    }

    private void stopLoading() {
        productsView.setLoading(false);
    }

    private void syncValues() {
        productsView.setAppInformation(productsStateModel.getAdvancedAppInfoStateCollection());
    }
}
