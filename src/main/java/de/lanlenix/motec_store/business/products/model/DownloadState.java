/*
 * Download status of an app's file, used to derive its AppState.
 */
package de.lanlenix.motec_store.business.products.model;

public enum DownloadState {
    NOT_AVAILABLE, DOWNLOADING, AVAILABLE, ERROR
}
