/*
 * Receives the current collection of app ids whose file is present.
 */
package de.lanlenix.motec_store.business.products.model;

import java.util.Collection;

public interface ListChangedListener {
    void listChanged(final Collection downloadedApkApps);
}
