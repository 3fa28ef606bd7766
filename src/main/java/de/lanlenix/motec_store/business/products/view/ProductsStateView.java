/*
 * Keeps one ProductStateView per app id and drives it from download events. Each event asks the
 * subclass factory for a new view and calls the matching show method. Started, succeeded and
 * update-available views are stored by app id, replacing any earlier entry without closing it, so
 * that closeView(appId) can later close and drop them.
 */
package de.lanlenix.motec_store.business.products.view;

import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

import java.util.HashMap;

public abstract class ProductsStateView {

  /**
   * Raw map from app id string to the latest stored ProductStateView for that id.
   */
  private HashMap productDownloadViewMap;

  public ProductsStateView() {
    this.productDownloadViewMap = new HashMap();
  }

  private void closeViewIfAvailable( String appId ) {
    ProductStateView view = (ProductStateView) this.productDownloadViewMap.get( appId );
    if (view != null) {
      view.closeView();
      // The entry is removed after closing, so a second closeView for the same id finds nothing
      // and does nothing.
      this.productDownloadViewMap.remove( appId );
    }
  }

  private ProductStateView createAndStoreProductDownloadView( AvailableAppInfo availableAppInfo ) {
    ProductStateView productDownloadView = createProductDownloadView( availableAppInfo );
    this.productDownloadViewMap.put( availableAppInfo.getAppId(), productDownloadView );
    return productDownloadView;
  }

  public void closeView( String appId ) {
    closeViewIfAvailable( appId );
  }

  abstract protected ProductStateView createProductDownloadView( AvailableAppInfo availableAppInfo );

  public void downloadFailed( AvailableAppInfo availableAppInfo ) {
    // This view is not put in the map, so closeView(appId) cannot reach it, and any earlier view
    // for the id stays stored.
    ProductStateView productDownloadView = createProductDownloadView( availableAppInfo );
    productDownloadView.showDownloadFailed();
  }

  public void downloadStarted( AvailableAppInfo availableAppInfo ) {
    createAndStoreProductDownloadView( availableAppInfo ).showDownloadStarted();
  }

  public void downloadSucceeded( AvailableAppInfo availableAppInfo ) {
    createAndStoreProductDownloadView( availableAppInfo ).showInstallationAvailable();
  }

  public void productUpdateAvailable( AvailableAppInfo availableAppInfo ) {
    createAndStoreProductDownloadView( availableAppInfo ).showUpdateAvailable();
  }
}
