/*
 * Download callbacks: the downloaded file on success, and no details on failure.
 */
package de.lanlenix.motec_store.business.web;

import java.io.File;

public interface WebContentDownloadListener {

  void downloadFailed();

  void downloadSucceeded( File file );
}
