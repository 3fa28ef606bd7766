/*
 * Points the shared app loader registry at an "apks" folder in the app's external files directory,
 * passing its absolute path.
 */
package de.lanlenix.motec_store.android.products;

import android.content.Context;

import de.lanlenix.motec_store.business.products.model.AppLoaderRegistry;

public class AndroidAppLoaderRegistry extends AppLoaderRegistry {

    public AndroidAppLoaderRegistry(Context context) {
        super(context.getExternalFilesDir("apks").getAbsolutePath());
    }
}
