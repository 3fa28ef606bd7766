package de.lanlenix.motec_store.business.products.data;

/**
 * Stores information about an available app.
 *
 */
public class AvailableAppInfo extends AppInfo
{
   private final String pathToApk;
   private final String sha1sum;


   /**
    * Constructor.
    *
    * @param appName     name of the app (preferably non-mutable)
    * @param appId       package name of the app (unique & non-mutable)
    * @param picture     picture for the app presentation
    * @param flavor
    * @param majorVersion
    * @param minorVersion
    * @param patchVersion
    * @param pathToApk  path to the apk
    * @param sha1sum    sha1sum of the apk under the path pathToApk
    */
   public AvailableAppInfo(String appName, String appId, Object picture, String flavor, int majorVersion, int minorVersion, int patchVersion, String pathToApk, String sha1sum)
   {
      super(appName, appId, picture, flavor, majorVersion, minorVersion, patchVersion);

      this.pathToApk = pathToApk;
      this.sha1sum = sha1sum;

      // Stores the given flavor as is, so a null flavor stays null.
      setFlavor(flavor);
   }


   /**
    * Constructor.
    *
    * @param appName
    * @param appId
    * @param picture
    * @param flavor
    * @param version
    * @param pathToApk
    * @param sha1sum
    */
   public AvailableAppInfo(String appName, String appId, Object picture, String flavor, String version, String pathToApk, String sha1sum)
   {
      // Versions are parsed from the string by AppInfo.
      super(appName, appId, picture, version);

      this.pathToApk = pathToApk;
      this.sha1sum = sha1sum;

      // The passed flavor replaces the one parsed from the version string, even when it is null.
      setFlavor(flavor);
   }


   @Override
   public boolean equals(Object o)
   {
      if (this == o)
      {
         return true;
      }
      if (! (o instanceof AvailableAppInfo))
      {
         return false;
      }
      if (! super.equals(o))
      {
         return false;
      }

      AvailableAppInfo appInfo = (AvailableAppInfo) o;

      // pathToApk and sha1sum must be non-null for equals and hashCode, or a NullPointerException
      // follows.
      if (! this.pathToApk.equals(appInfo.pathToApk))
      {
         return false;
      }
      return this.sha1sum.equals(appInfo.sha1sum);
   }


   public String getPathToApk()
   {
      return this.pathToApk;
   }


   public String getSha1sum()
   {
      return this.sha1sum;
   }


   @Override
   public int hashCode()
   {
      int result = super.hashCode();
      result = 31 * result + this.pathToApk.hashCode();
      result = 31 * result + this.sha1sum.hashCode();
      return result;
   }


   @Override
   public String toString()
   {
      return "AvailableAppInfo{" + "pathToApk='" + this.pathToApk + '\'' + ", sha1sum='" + this.sha1sum + '\'' + "} " +
             super.toString();
   }
}
