/*
 * Android Application that builds the app's module graph in attachBaseContext: logging, exception
 * handling, threads and jobs, configuration, HTTP communication, JSON coding, persistence,
 * available products, products and the synchronization interval initiator. Each module is
 * constructed after the modules it takes as arguments. onCreate then starts the repeating
 * interval, and getAvailableAppsSynchronizer exposes the synchronizer held by the products module.
 */
package de.lanlenix.motec_store.android.app;

import android.app.Application;
import android.content.Context;

import de.lanlenix.android_util.android.dependencyfactories.AndroidJsonCoderDependencyFactory;
import de.lanlenix.android_util.android.persistence.AndroidPersistenceFactory;
import de.lanlenix.android_util.android.ui.logger.CatLogger;
import de.lanlenix.android_util.business.modules.coder.json.JsonCoderModule;
import de.lanlenix.android_util.business.modules.persistence.PersistenceModule;
import de.lanlenix.base_util.logger.Log;
import de.lanlenix.base_util.logger.LogLevel;
import de.lanlenix.base_util.modules.exception.ExceptionModule;
import de.lanlenix.base_util.modules.job.JobModule;
import de.lanlenix.base_util.modules.thread.ThreadModule;
import de.lanlenix.motec_store.android.appinstall.AndroidAppInstallerFactory;
import de.lanlenix.motec_store.android.config.AndroidAppConfig;
import de.lanlenix.motec_store.android.factories.AndroidAvailableProductsModuleDependencyFactory;
import de.lanlenix.motec_store.android.factories.AndroidProductsModuleDependencyFactory;
import de.lanlenix.motec_store.android.synchronizationinterval.AndroidIntervalInitiator;
import de.lanlenix.motec_store.business.modules.availableproducts.AvailableProductsModule;
import de.lanlenix.motec_store.business.modules.communictaion.CommunicationModule;
import de.lanlenix.motec_store.business.modules.products.ProductsModule;
import de.lanlenix.motec_store.business.products.model.CachedAvailableAppsSynchronizer;
import de.lanlenix.motec_store.okhttp.communication.OkHttpCommunication;

import okhttp3.OkHttpClient;

public class AndroidMotecStoreApp extends Application {

    private ProductsModule productsModule;
    private CommunicationModule communicationModule;
    private AndroidAppInstallerFactory appInstallerFactory;
    private AndroidProductsModuleDependencyFactory productsModuleDependencyFactory;
    private AndroidIntervalInitiator androidIntervalInitiator;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The logger is replaced first, so logging from the modules built below goes to CatLogger
        // at DEBUG level instead of the SystemOutLogger default.
        Log.setInstance(new CatLogger(LogLevel.DEBUG));
        ExceptionModule exceptionModule = new ExceptionModule();
        // ThreadModule has to come before JobModule, which reads its executor factory, and both
        // share one ExceptionModule, so threads and jobs report to the same handler.
        ThreadModule threadModule = new ThreadModule(exceptionModule);
        JobModule jobModule = new JobModule(threadModule, exceptionModule);
        AndroidAppConfig androidAppConfig = new AndroidAppConfig(base);
        // The lambda builds a new OkHttpCommunication with a new OkHttpClient each time
        // CommunicationModule invokes it.
        communicationModule = new CommunicationModule(() -> new OkHttpCommunication(androidAppConfig, new OkHttpClient()));
        JsonCoderModule jsonCoderModule = new JsonCoderModule(new AndroidJsonCoderDependencyFactory());
        PersistenceModule persistenceModule = new PersistenceModule(new AndroidPersistenceFactory(base));
        AvailableProductsModule availableProductsModule = new AvailableProductsModule(communicationModule, jsonCoderModule,
                persistenceModule, new AndroidAvailableProductsModuleDependencyFactory(base));
        productsModuleDependencyFactory = new AndroidProductsModuleDependencyFactory(base);
        appInstallerFactory = new AndroidAppInstallerFactory(base);
        // ProductsModule takes the job, persistence and available-products modules built above,
        // together with the installer and dependency factories that are also kept in fields.
        productsModule = new ProductsModule(jobModule, persistenceModule, availableProductsModule, appInstallerFactory,
                productsModuleDependencyFactory, androidAppConfig);
        // onCreate dereferences this field, which works because Android calls attachBaseContext
        // before onCreate.
        androidIntervalInitiator = new AndroidIntervalInitiator(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        androidIntervalInitiator.startRepeaterIfNotAlready();
    }

    public CachedAvailableAppsSynchronizer getAvailableAppsSynchronizer() {
        return productsModule.getAvailableAppsSynchronizer();
    }
}
