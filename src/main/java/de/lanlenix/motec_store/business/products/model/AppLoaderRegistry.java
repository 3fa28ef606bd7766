/*
 * Caches one AppLoader per app id and hash pair, so repeated lookups share a loader.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.motec_store.business.web.AppLoader;

import java.util.HashMap;
import java.util.Map;

public abstract class AppLoaderRegistry {

    private Map appLoaderMap;
    private String pathToApk;

    public AppLoaderRegistry(final String pathToApk) {
        this.appLoaderMap = new HashMap();
        this.pathToApk = pathToApk;
    }

    private String generateKey(final String appId, final String appHash) {
        // E.g. id "app" and hash "ab12" give "app::ab12", so a new hash for the same app gets its
        // own loader.
        return appId + "::" + appHash;
    }

    public AppLoader getOrCreateAppLoader(final String pathToApk, final String appId, final String appHash) {
        final String key = generateKey(appId, appHash);
        // A new loader receives the per-call pathToApk plus the constructor's path. An existing
        // loader only has its URL replaced by the per-call pathToApk.
        if (!appLoaderMap.containsKey(key)) {
            appLoaderMap.put(key, new AppLoader(pathToApk, appId, this.pathToApk, appHash));
        }
        else {
            ((AppLoader)appLoaderMap.get(key)).setUrl(pathToApk);
        }
        return (AppLoader)appLoaderMap.get(key);
    }
}
