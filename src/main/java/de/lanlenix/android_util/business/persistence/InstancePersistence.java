/*
 * Base for objects that save and restore their own fields through a Persistence store. Subclasses
 * implement loadInstance and persistInstance using the protected getString and putString helpers,
 * which log every key and value. load and persist wrap those hooks with logging, and persist
 * commits the store only after persistInstance has put its values.
 */
package de.lanlenix.android_util.business.persistence;

import de.lanlenix.base_util.logger.Log;

public abstract class InstancePersistence {
    private static final String TAG = "InstancePersistence";
    private Persistence persistence;

    protected InstancePersistence(Persistence persistence) {
        this.persistence = persistence;
    }

    protected String getString(String key) {
        String value = persistence.getString(key);
        Log.d(TAG, "Loading key: '" + key + "' with value: " + value);
        return value;
    }

    public void load() {
        Log.d(TAG, "Loading instance " + this.getClass().getName());
        loadInstance();
    }

    protected abstract void loadInstance();

    public void persist() {
        Log.d(TAG, "Persisting instance " + this.getClass().getName());
        // persistInstance must run first so the store commits the values it has just put.
        persistInstance();
        persistence.persist();
    }

    protected abstract void persistInstance();

    protected void putString(String key, String value) {
        Log.d(TAG, "Putting key: '" + key + "' with value: " + value);
        persistence.putString(key, value);
    }
}
