/*
 * User actions the products screen can raise, such as opening, downloading, sharing or
 * uninstalling an app, keyed by app id or app info.
 */
package de.lanlenix.motec_store.business.products.view;

import de.lanlenix.motec_store.business.products.data.AdvancedAppInfo;

public interface ProductsViewActions {

  void openApp( String appId );

  void refreshViewRequest();

  void requestNewAppInfoCode( String code );

  void requestShareCode();

  void shareApp( AdvancedAppInfo appInfo );

  void startDownload( String appId );

  void synchronizeAvailableApps();

  void uninstallApp( String appId );

  void viewOpened();
}
