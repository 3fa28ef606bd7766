/*
 * Listener type that AppLoader casts its subscribers to when it reports success with the target
 * file.
 */
package de.lanlenix.motec_store.business.web;

public interface AppLoaderListener extends WebContentDownloadListener {
}
