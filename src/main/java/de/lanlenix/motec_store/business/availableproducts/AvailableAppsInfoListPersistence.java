/*
 * Keeps the available-apps list mirrored in a key/value store under the single key
 * "availableAppInfoList", serialized as one string by the converter. The inner InstancePersistence
 * subclass routes its load and persist hooks back to this object's loadInstance and
 * persistInstance. As a result, the stored data is read once at construction, and every setAll
 * writes the whole list back.
 */
package de.lanlenix.motec_store.business.availableproducts;

import de.lanlenix.android_util.business.persistence.InstancePersistence;
import de.lanlenix.android_util.business.persistence.Persistence;
import de.lanlenix.motec_store.business.products.converter.AvailableAppInfoCollectionConverter;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;

import java.util.Collection;

/**
 * Wraps the {@link AvailableAppsInfoList} and puts the data to a storage.
 */
public class AvailableAppsInfoListPersistence extends AvailableAppsInfoList {

    private final AvailableAppInfoCollectionConverter converter;
    private InnerInstancePersistence persistence;

    public AvailableAppsInfoListPersistence(Persistence persistence,
                                            AvailableAppInfoCollectionConverter converter) {
        this.persistence = new InnerInstancePersistence(persistence);
        this.converter = converter;

        // This runs after the converter is assigned, because the delegated loadInstance reads
        // through it.
        this.persistence.load();
    }

    private void loadInstance() {
        String appInfoListString = persistence.getString("availableAppInfoList");

        // A null or empty stored string leaves the list as it is, which covers the first start.
        if (appInfoListString != null && !appInfoListString.equals("")) {
            // This goes through the overriding setAll, so loading also writes the list back once.
            setAll((Collection) converter.convertToBean(appInfoListString));
        }
    }

    private void persistInstance() {
        // The whole list is serialized on every change, not just the changed entries.
        persistence.putString("availableAppInfoList", converter.convertToString(allValues()));
    }

    @Override
    public void setAll(Collection availableApps) {
        super.setAll(availableApps);
        // The list is persisted after the base list is updated, so the serialized values include
        // the new entries.
        persistence.persist();
    }

    /**
     * Binds the generic persistence lifecycle to this outer list. Its string accessors pass
     * straight through to the base storage.
     */
    private class InnerInstancePersistence extends InstancePersistence {


        protected InnerInstancePersistence(Persistence instancePersistence) {
            super(instancePersistence);
        }

        @Override
        protected void loadInstance() {
            AvailableAppsInfoListPersistence.this.loadInstance();
        }

        @Override
        protected void persistInstance() {
            AvailableAppsInfoListPersistence.this.persistInstance();
        }

        @Override
        public String getString(String key) {
            return super.getString(key);
        }

        @Override
        public void putString(String key, String value) {
            super.putString(key, value);
        }
    }
}
