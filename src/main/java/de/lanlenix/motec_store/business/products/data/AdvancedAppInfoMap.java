package de.lanlenix.motec_store.business.products.data;

import de.lanlenix.base_util.util.SimpleMap;

/**
 * This class encapsulates the map with advanced app infos.
 * The key is the app id of the AdvancedAppInfo.
 *
 */
public class AdvancedAppInfoMap extends SimpleMap
{

   @Override
   protected String getIdentifier(Object o)
   {
      return getIdentifier((AdvancedAppInfo) o);
   }


   /**
    * The app id is the map key, so infos sharing an id share one key.
    */
   protected String getIdentifier(AdvancedAppInfo adavancedAppInfo)
   {
      return adavancedAppInfo.getAppId();
   }

}
