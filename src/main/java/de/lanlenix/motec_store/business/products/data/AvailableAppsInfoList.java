package de.lanlenix.motec_store.business.products.data;

import de.lanlenix.base_util.util.SimpleMap;

/**
 * This class encapsulates the map with available apps.
 * The key is the app id of the AvailableAppInfo.
 *
 */
public class AvailableAppsInfoList extends SimpleMap
{

   /**
    * Keyed by app id despite the class name; the id is the map key.
    */
   protected String getIdentifier(AvailableAppInfo appInfo)
   {
      return appInfo.getAppId();
   }


   @Override
   protected String getIdentifier(Object o)
   {
      return getIdentifier((AvailableAppInfo) o);
   }

}
