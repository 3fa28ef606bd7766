/*
 * Passes the app's private files directory, the folder name "images", an app-info id and a URL on
 * to the web resource loader; subclasses fix where the id and URL come from.
 */
package de.lanlenix.motec_store.android.availableproducts;

import android.content.Context;

import de.lanlenix.motec_store.business.web.WebResourceLoader;

import java.net.URL;

public abstract class AndroidImageWebResourceLoaderAdapter extends WebResourceLoader {

    public AndroidImageWebResourceLoaderAdapter(Context context, String availableAppInfoId, URL url) {
        super(context.getFilesDir().getAbsolutePath(),"images", availableAppInfoId, url);
    }

}
