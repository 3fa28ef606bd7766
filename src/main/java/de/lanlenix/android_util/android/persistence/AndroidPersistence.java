/*
 * Stores string key-value pairs in Android SharedPreferences opened privately under the identifier
 * name from the Persistence base class. Writes collect in one shared editor and reach storage only
 * when persist() commits them.
 */
package de.lanlenix.android_util.android.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import de.lanlenix.android_util.business.persistence.Persistence;

/**
 * @see Persistence
 */
public class AndroidPersistence extends Persistence {
    
    /**
     * Reused for every put, so writes accumulate here and are not visible to getString until
     * persist() commits them.
     */
    private final SharedPreferences.Editor editor;
    private final SharedPreferences sharedPreferences;
    
    AndroidPersistence(Context context, String identifier) {
        super(identifier);
        sharedPreferences = context.getSharedPreferences(getIdentifierName(), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    
    @Override
    public String getString(String key) {
        return getString(key, "");
    }
    
    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }
    
    @Override
    public boolean persist() {
        // Commits synchronously and returns false if the write fails.
        return editor.commit();
    }
    
    @Override
    public void putString(String key, String value) {
        editor.putString(key, value);
    }
}
