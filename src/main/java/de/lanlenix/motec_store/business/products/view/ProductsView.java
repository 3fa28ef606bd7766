/*
 * Contract for the product list screen: callers push data, loading state, codes and errors into it
 * and register action handlers through subscribe.
 */
package de.lanlenix.motec_store.business.products.view;

import de.lanlenix.base_util.util.Interactable;
import de.lanlenix.motec_store.business.products.data.Answer;

import java.util.Collection;

public interface ProductsView extends Interactable {

  void openApp( String appId );

  void setAppInformation( Collection appInformation );

  void setLoading( boolean loading );

  void setProductsCode( String code );

  void showError( Answer answer );

  void subscribe( ProductsViewActions productsViewActions );
}
