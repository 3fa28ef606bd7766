/*
 * Assembles the products feature: a shared available-apps list, the synchronizers that fill and
 * cache it, a model, a download pool and two presenters. A single AvailableAppsInfoList is passed
 * to the synchronizer factory, the model, the download pool and the state presenter, so all of
 * them work on the same data. The factory's synchronizer is wrapped first in a persistence adapter
 * and then in a cache wrapper. The outer cache wrapper is what getAvailableAppsSynchronizer
 * returns. The constructor ends by starting a job that loads the inner synchronizer's instance.
 */
package de.lanlenix.motec_store.business.modules.products;

import de.lanlenix.android_util.business.modules.persistence.PersistenceModule;
import de.lanlenix.base_util.job.AbstractSimpleJob;
import de.lanlenix.base_util.modules.job.JobModule;
import de.lanlenix.base_util.time.Time;
import de.lanlenix.motec_store.business.availableproducts.PersistedConnectedAvailableAppInfoSynchronizer;
import de.lanlenix.motec_store.business.modules.appinstall.AppInstallerFactory;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;
import de.lanlenix.motec_store.business.products.model.AppDownloaderPool;
import de.lanlenix.motec_store.business.products.model.CacheConfiguration;
import de.lanlenix.motec_store.business.products.model.CachedAvailableAppsSynchronizer;
import de.lanlenix.motec_store.business.products.model.ProductsDownloadEventHub;
import de.lanlenix.motec_store.business.products.model.ProductsModel;
import de.lanlenix.motec_store.business.products.model.ProductsStateModel;
import de.lanlenix.motec_store.business.products.persistence.AvailableAppSynchronizerPersistence;
import de.lanlenix.motec_store.business.products.persistence.PersistedCachedAvailableAppsSynchronizer;
import de.lanlenix.motec_store.business.products.presenter.ProductsPresenter;
import de.lanlenix.motec_store.business.products.presenter.ProductsStatePresenter;

public class ProductsModule {

    /**
     * Outermost synchronizer. It is assigned only in the constructor and exposed through the
     * getter.
     */
    private CachedAvailableAppsSynchronizer availableAppsSynchronizer;

    public ProductsModule(JobModule jobModule,
                          PersistenceModule persistenceModule,
                          AvailableAppsSynchronizerFactory availableAppsSynchronizerFactory,
                          AppInstallerFactory appInstallerFactory,
                          ProductsModuleDependencyFactory productsModuleDependencyFactory,
                          CacheConfiguration cacheConfiguration) {

        // This one list is the shared state, and every component below must receive this same
        // instance.
        AvailableAppsInfoList availableAppsInfoList = new AvailableAppsInfoList();

        PersistedConnectedAvailableAppInfoSynchronizer factorizedAvailableAppsSynchronizer = availableAppsSynchronizerFactory.getOrCreateAvailableAppsSynchronizer(availableAppsInfoList);

        // The adapter wraps the factory's synchronizer with its own store, kept under a key
        // separate from the cache store below.
        AvailableAppSynchronizerPersistence availableAppSynchronizerPersistence =
                new AvailableAppSynchronizerPersistence(
                        persistenceModule.getPersistenceFactory().createPersistence("AppCodePersistence:v1"),
                        factorizedAvailableAppsSynchronizer);

        // The cache wrapper gets a new Time, the cache configuration and a third store. The
        // presenter and outside callers only ever use this outer layer.
        availableAppsSynchronizer = new PersistedCachedAvailableAppsSynchronizer(
                availableAppSynchronizerPersistence,
                new Time(),
                cacheConfiguration,
                persistenceModule.getPersistenceFactory().createPersistence("PersistedCachedAvailableAppsSynchronizer:v1"));

        ProductsModel productsModel = new ProductsModel(
                productsModuleDependencyFactory.getOrCreateInstalledAppInfoList(),
                availableAppsInfoList);

        ProductsDownloadEventHub productsDownloadEventHub
                = new ProductsDownloadEventHub(jobModule.getJobService());

        // The pool reads the shared list and reports through the hub, which was given the same job
        // service that starts the initial load.
        AppDownloaderPool appDownloaderPool = new AppDownloaderPool(productsModuleDependencyFactory.getOrCreateAppLoaderRegistry(),
                availableAppsInfoList, productsDownloadEventHub);

        ProductsStateModel productsStateModel = new ProductsStateModel(appDownloaderPool, productsModel);
        // The presenter is not stored in a field, so the module keeps no reference to it after
        // construction.
        new ProductsPresenter(productsStateModel,
                productsModel,
                availableAppsSynchronizer,
                appDownloaderPool,
                productsModuleDependencyFactory.getOrCreateProductsView(),
                productsModuleDependencyFactory.getOrCreateProductInfoSharer(),
                appInstallerFactory.getOrCreateAppInstaller());


        // This presenter receives the shared list directly, alongside the state model that already
        // wraps the pool and products model.
        new ProductsStatePresenter(productsStateModel,
                productsModuleDependencyFactory.getOrCreateAvailableProductsDownloadView(),
                availableAppsInfoList);

        // The load job starts last, after every consumer of the list exists. It calls the inner
        // factory-built synchronizer, not the cached wrapper, so the cache layer is bypassed for
        // this first load.
        jobModule.getJobService().startJob(new AbstractSimpleJob("load-products-job") {
            @Override
            public void run() {
                factorizedAvailableAppsSynchronizer.loadInstance();
            }
        });

    }

    public CachedAvailableAppsSynchronizer getAvailableAppsSynchronizer() {
        return availableAppsSynchronizer;
    }
}
