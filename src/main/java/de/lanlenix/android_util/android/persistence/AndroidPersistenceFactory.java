/*
 * Creates SharedPreferences-backed persistence objects from the context given at construction and
 * the requested identifier.
 */
package de.lanlenix.android_util.android.persistence;

import android.content.Context;

import de.lanlenix.android_util.business.persistence.Persistence;
import de.lanlenix.android_util.business.persistence.PersistenceFactory;

/**
 * PersistenceFactory implementation for Android.
 */
public class AndroidPersistenceFactory implements PersistenceFactory {
    
    private final Context context;
    
    public AndroidPersistenceFactory(Context context) {
        this.context = context;
    }
    
    @Override
    public Persistence createPersistence(String identifier) {
        // Each call builds a new instance with its own editor, even when the identifier repeats.
        return new AndroidPersistence(context, identifier);
    }
}
