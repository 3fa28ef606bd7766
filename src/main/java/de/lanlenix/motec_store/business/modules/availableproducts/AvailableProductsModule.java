/*
 * Wires together the parts that fetch, decode and store the list of available apps, then hands
 * them to a factory that produces the synchronizer. The constructor takes the app-info connector
 * and JSON coder from their modules and wraps them in a TypedAppInfoConnector. It also opens one
 * persistence store and gets converters from the persistence module. Each call to
 * getOrCreateAvailableAppsSynchronizer builds a new persistence adapter and converter chain around
 * that shared store. It then passes them, with the caller's list, to the dependency factory.
 */
package de.lanlenix.motec_store.business.modules.availableproducts;

import de.lanlenix.android_util.business.coder.json.JsonCoder;
import de.lanlenix.android_util.business.modules.coder.json.JsonCoderModule;
import de.lanlenix.android_util.business.modules.persistence.PersistenceModule;
import de.lanlenix.android_util.business.persistence.CollectionConverter;
import de.lanlenix.android_util.business.persistence.MapConverter;
import de.lanlenix.android_util.business.persistence.Persistence;
import de.lanlenix.motec_store.business.availableproducts.AvailableAppsInfoListPersistence;
import de.lanlenix.motec_store.business.availableproducts.PersistedConnectedAvailableAppInfoSynchronizer;
import de.lanlenix.motec_store.business.availableproducts.TypedAppInfoConnector;
import de.lanlenix.motec_store.business.communication.AppInfoConnector;
import de.lanlenix.motec_store.business.modules.communictaion.CommunicationModule;
import de.lanlenix.motec_store.business.modules.products.AvailableAppsSynchronizerFactory;
import de.lanlenix.motec_store.business.products.converter.AvailableAppInfoCollectionConverter;
import de.lanlenix.motec_store.business.products.converter.AvailableAppInfoConverter;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;

public class AvailableProductsModule implements AvailableAppsSynchronizerFactory {

    private final MapConverter mapConverter;

    private final TypedAppInfoConnector typedAppInfoConnector;
    private final AvailableProductsModuleDependencyFactory availableProductsModuleDependencyFactory;
    private final Persistence persistence;
    private final CollectionConverter collectionConverter;

    public AvailableProductsModule(CommunicationModule communicationModule,
                                   JsonCoderModule jsonCoderModule,
                                   PersistenceModule persistenceModule,
                                   AvailableProductsModuleDependencyFactory availableProductsModuleDependencyFactory) {
        this.availableProductsModuleDependencyFactory = availableProductsModuleDependencyFactory;

        // Both modules are read inside the constructor, so CommunicationModule and JsonCoderModule
        // must be fully built before this module.
        AppInfoConnector appInfoConnector = communicationModule.getAppInfoConnector();

        JsonCoder jsonCoder = jsonCoderModule.getJsonCoder();

        // One typed connector is created per module, and every synchronizer requested later is
        // given this same instance.
        typedAppInfoConnector = new TypedAppInfoConnector(appInfoConnector, jsonCoder);

        // The store is created once under this fixed key and is shared by every synchronizer this
        // module builds.
        persistence = persistenceModule.getPersistenceFactory().createPersistence("AvailableProductsInfo:v1");

        mapConverter = persistenceModule.getMapConverter();

        collectionConverter = persistenceModule.getCollectionConverter();

    }

    @Override
    public PersistedConnectedAvailableAppInfoSynchronizer getOrCreateAvailableAppsSynchronizer(
            AvailableAppsInfoList availableAppsInfoList) {

        // The single-item AvailableAppInfoConverter is nested inside the collection converter,
        // which feeds the list persistence. These wrappers are new on every call, while the store,
        // converters and typed connector are shared. Whether an earlier synchronizer is returned
        // instead is left to the dependency factory.
        return availableProductsModuleDependencyFactory.getOrCreateConnectedAvailableAppInfoSynchronizer(availableAppsInfoList,
                typedAppInfoConnector,
                new AvailableAppsInfoListPersistence(persistence,
                        new AvailableAppInfoCollectionConverter(mapConverter, collectionConverter,
                                new AvailableAppInfoConverter(mapConverter))));

    }
}
