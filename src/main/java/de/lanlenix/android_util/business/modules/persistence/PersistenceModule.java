/*
 * Bundles the persistence helpers. It keeps the caller-supplied PersistenceFactory and builds one
 * CollectionConverter and one MapConverter in the constructor. The getters return these same
 * instances on every call, so all users of one module share them.
 */
package de.lanlenix.android_util.business.modules.persistence;

import de.lanlenix.android_util.business.persistence.CollectionConverter;
import de.lanlenix.android_util.business.persistence.MapConverter;
import de.lanlenix.android_util.business.persistence.PersistenceFactory;

public class PersistenceModule {
    private final CollectionConverter collectionConverter;
    private final MapConverter mapConverter;
    private final PersistenceFactory persistenceFactory;

    public PersistenceModule(PersistenceFactory persistenceFactory) {
        this.persistenceFactory = persistenceFactory;
        // The converters are built here rather than passed in. Their only field is a StringEscape,
        // which holds no state.
        this.mapConverter = new MapConverter();
        this.collectionConverter = new CollectionConverter();
    }

    public CollectionConverter getCollectionConverter() {
        return collectionConverter;
    }

    public MapConverter getMapConverter() {
        return mapConverter;
    }

    public PersistenceFactory getPersistenceFactory() {
        return persistenceFactory;
    }
}
