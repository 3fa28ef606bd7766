/*
 * Aims a picture download at one app. It passes the app id and a URL parsed from the entry's
 * picture field, cast to String. A bad URL throws MalformedURLException, and a non-string picture
 * throws ClassCastException.
 */
package de.lanlenix.motec_store.android.availableproducts;

import android.content.Context;

import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

import java.net.MalformedURLException;
import java.net.URL;

public class AvailableAppInfoImageResourceLoaderAdapter extends AndroidImageWebResourceLoaderAdapter {

    public AvailableAppInfoImageResourceLoaderAdapter(Context context, AvailableAppInfo availableAppInfo) throws MalformedURLException {
        super(context, availableAppInfo.getAppId(), new URL((String) availableAppInfo.getPicture()));
    }

}
