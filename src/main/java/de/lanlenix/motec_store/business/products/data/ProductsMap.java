package de.lanlenix.motec_store.business.products.data;

import de.lanlenix.base_util.util.SimpleMap;

/**
 * This class encapsulates the map of products information.
 *
 */
public class ProductsMap extends SimpleMap
{

   @Override
   protected String getIdentifier(Object o)
   {
      // Keyed by app id. The object must be an AppInfo, or the cast fails.
      return getIdentifier((AppInfo) o);
   }


   protected String getIdentifier(AppInfo appInfo)
   {
      return appInfo.getAppId();
   }
}
