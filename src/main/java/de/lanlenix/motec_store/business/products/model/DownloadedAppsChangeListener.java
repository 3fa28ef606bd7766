/*
 * Notified when the set of downloaded APK files may have changed.
 */
package de.lanlenix.motec_store.business.products.model;

public interface DownloadedAppsChangeListener {
    void availableApkFilesChanged();
}
