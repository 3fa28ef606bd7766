package de.lanlenix.motec_store.business.products.data;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Lists the currently installed apps.
 *
 */

public abstract class InstalledAppInfoList
{
   /**
    * One map instance is reused. Each getInstalledProducts call refills it and returns the same
    * object.
    */
   private ProductsMap productsMap = new ProductsMap();

   /**
    * Retrieves the installed apps and returns them as a list sorted by app name, ignoring case.
    * @return The list.
    */
   private List getSortedAppInfoList()
   {
      List<AppInfo> sortedApplications = new LinkedList<AppInfo>(getCurrentInstalledApps());

      // Names are lower-cased so that the sort ignores case. A null app name throws
      // NullPointerException.
      Collections.sort(sortedApplications, (firstApp, secondApp) -> {
         String firstAppName = firstApp.getAppName().toLowerCase();
         String secondAppName = secondApp.getAppName().toLowerCase();

         return firstAppName.compareTo(secondAppName);
      });

      return sortedApplications;
   }


   protected abstract Set getCurrentInstalledApps();


   public ProductsMap getInstalledProducts()
   {
      productsMap.setAll(getSortedAppInfoList());
      return productsMap;
   }
}
