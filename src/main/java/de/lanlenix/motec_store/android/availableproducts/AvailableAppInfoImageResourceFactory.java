/*
 * Creates one picture-download resource per app entry from the stored context; the image loader
 * receives this factory in its constructor and calls it for each queued entry.
 */
package de.lanlenix.motec_store.android.availableproducts;

import android.content.Context;

import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

import java.net.MalformedURLException;

public class AvailableAppInfoImageResourceFactory {

    private Context context;

    public AvailableAppInfoImageResourceFactory(Context context) {
        this.context = context;
    }

    /**
     * Throws MalformedURLException when the entry's picture is not a valid URL.
     */
    AvailableAppInfoImageResourceLoaderAdapter createAvailableAppInfoImageResource(AvailableAppInfo availableAppInfo) throws MalformedURLException {
        return new AvailableAppInfoImageResourceLoaderAdapter(context, availableAppInfo);
    }
}
