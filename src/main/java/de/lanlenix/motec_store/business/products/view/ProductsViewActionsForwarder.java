/*
 * Fans out each products-view action to every registered subscriber, so that one view can notify
 * several handlers through a single ProductsViewActions reference. Each method wraps the call in
 * an Each callback given to the inherited eachSubscriber. Every subscriber is cast to
 * ProductsViewActions, so registering any other type fails with ClassCastException once an action
 * fires.
 */
package de.lanlenix.motec_store.business.products.view;

import de.lanlenix.base_util.util.Observable;
import de.lanlenix.motec_store.business.products.data.AdvancedAppInfo;

public class ProductsViewActionsForwarder extends Observable implements ProductsViewActions {

  /**
   * Holds no state of its own; the subscriber list lives in Observable.
   */
  public ProductsViewActionsForwarder() {
  }

  @Override
  public void openApp( final String appId ) {
    // The parameters are final so that the anonymous callbacks can capture them, and the same
    // value reaches each subscriber.
    eachSubscriber( new Each() {

      @Override
      public void execute( Object subscriber ) {
        ((ProductsViewActions) subscriber).openApp( appId );
      }
    } );
  }

  @Override
  public void refreshViewRequest() {
    eachSubscriber( new Each() {

      @Override
      public void execute( Object subscriber ) {
        ((ProductsViewActions) subscriber).refreshViewRequest();
      }
    } );
  }

  @Override
  public void requestNewAppInfoCode( final String code ) {
    eachSubscriber( new Each() {

      @Override
      public void execute( Object subscriber ) {
        ((ProductsViewActions) subscriber).requestNewAppInfoCode( code );
      }
    } );
  }

  @Override
  public void requestShareCode() {
    eachSubscriber( new Each() {

      @Override
      public void execute( Object subscriber ) {
        ((ProductsViewActions) subscriber).requestShareCode();
      }
    } );
  }

  @Override
  public void shareApp( final AdvancedAppInfo appInfo ) {
    // The same AdvancedAppInfo instance goes to every subscriber, so a subscriber that changes it
    // changes what the others see.
    eachSubscriber( new Each() {

      @Override
      public void execute( Object subscriber ) {
        ((ProductsViewActions) subscriber).shareApp( appInfo );
      }
    } );
  }

  @Override
  public void startDownload( final String appId ) {
    eachSubscriber( new Each() {

      @Override
      public void execute( Object subscriber ) {
        ((ProductsViewActions) subscriber).startDownload( appId );
      }
    } );
  }

  @Override
  public void synchronizeAvailableApps() {
    eachSubscriber( new Each() {

      @Override
      public void execute( Object subscriber ) {
        ((ProductsViewActions) subscriber).synchronizeAvailableApps();
      }
    } );
  }

  @Override
  public void uninstallApp( final String appId ) {
    eachSubscriber( new Each() {

      @Override
      public void execute( Object subscriber ) {
        ((ProductsViewActions) subscriber).uninstallApp( appId );
      }
    } );
  }

  @Override
  public void viewOpened() {
    eachSubscriber( new Each() {

      @Override
      public void execute( Object subscriber ) {
        ((ProductsViewActions) subscriber).viewOpened();
      }
    } );
  }
}
