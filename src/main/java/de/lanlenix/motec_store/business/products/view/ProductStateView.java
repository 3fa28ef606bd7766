/*
 * Abstract per-app view that holds one AvailableAppInfo and leaves subclasses to show download
 * states (started, failed, installable, update available) and to close themselves.
 */
package de.lanlenix.motec_store.business.products.view;

import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

public abstract class ProductStateView {

  private AvailableAppInfo availableAppInfo;

  public ProductStateView( AvailableAppInfo availableAppInfo ) {
    this.availableAppInfo = availableAppInfo;
  }

  abstract public void closeView();

  protected AvailableAppInfo getAvailableAppInfo() {
    return availableAppInfo;
  }

  abstract public void showDownloadFailed();

  abstract public void showDownloadStarted();

  abstract public void showInstallationAvailable();

  abstract public void showUpdateAvailable();
}
