/*
 * Holds an app's name, id, picture and version, either parsed from a free-form version string or
 * given as separate numbers and a flavor. The string constructor normalizes the text (trimmed,
 * lower case, null becomes empty). It then reads major.minor[.patch] from the start and a flavor
 * from a "flavor" tag, with trailing dash-words taking priority. The numeric constructor instead
 * formats a version string from its parts. equals and hashCode use the name, id, three version
 * numbers and flavor, but not the picture or the raw version string.
 */
package de.lanlenix.motec_store.business.products.data;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Used to store information about an app.
 *
 */
public class AppInfo
{
   private final String appName;
   private final String appId;
   /**
    * Kept as given, or formatted by the numeric constructor; it is never parsed again after
    * construction.
    */
   private final String versionString;
   private final Object picture;

   /**
    * Not final because the parse methods assign them; when the string has no leading version they
    * stay 0.
    */
   private int majorVersion;
   private int minorVersion;
   private int patchVersion;
   private String flavor;


   /**
    * Constructor.
    *
    * @param appName        Name of the app (used for the user interface)
    * @param appId          Id of the app
    * @param picture        A picture of the app (used for the user interface)
    * @param versionString  A version string - must contain a version (e.g. major, minor) to be parsed correctly!
    */
   public AppInfo(String appName, String appId, Object picture, String versionString)
   {
      this.appName = appName;
      this.appId = appId;
      this.versionString = versionString;
      this.picture = picture;

      // Normalizing first lets the flavor regex match "Flavor:" in any case, and turns a null
      // version string into empty text that parses to 0.0.0 with flavor "standard".
      final String trimmedAndLowercaseVersionString = normalizeVersion(versionString);
      parseAndStoreVersion(trimmedAndLowercaseVersionString);
      parseAndStoreFlavor(trimmedAndLowercaseVersionString);
   }


   /**
    * Constructor.
    *
    * @param appName        Name of the app (used for the user interface)
    * @param appId          Id of the app
    * @param picture        A picture of the app (used for the user interface)
    * @param flavor
    * @param majorVersion
    * @param minorVersion
    * @param patchVersion
    */
   public AppInfo(String appName, String appId, Object picture, String flavor, int majorVersion, int minorVersion, int patchVersion)
   {
      this.appName = appName;
      this.appId = appId;
      this.picture = picture;
      this.flavor = flavor;
      this.majorVersion = majorVersion;
      this.minorVersion = minorVersion;
      this.patchVersion = patchVersion;
      // For example, 1, 2, 3 and "beta" give "1.2.3 flavor: beta"; a null flavor is printed as
      // "null".
      this.versionString = String.format("%s.%s.%s flavor: %s", majorVersion, minorVersion, patchVersion, flavor);
   }


   private Matcher evaluateRegularExpression(String regularExpression, String stringForEvaluation)
   {
      // The pattern is compiled again on every call.
      Pattern compiledRegularExpression = Pattern.compile(regularExpression);
      return compiledRegularExpression.matcher(stringForEvaluation);
   }


   private String normalizeVersion(String version)
   {
      String normalizedVersionString = "";

      if (version != null)
      {
         normalizedVersionString = version.trim().toLowerCase();
      }
      return normalizedVersionString;
   }


   private void parseAndStoreFlavor(String version)
   {
      String parsedFlavor;
      // Group 1 is the word after "flavor" (colon optional, whitespace required), and group 2 is
      // an optional run of dash-prefixed letter words at the end. For example, "1.0.0 flavor:
      // beta" gives "beta", while "1.0.0 flavor: beta-pro-x" gives "prox" because the trailing
      // dashed run wins and its dashes are removed.
      String regularExpression = "flavor:?\\s+(\\w+).*?((-[a-zA-Z]+)+)?$";
      Matcher regularExpressionMatcher = evaluateRegularExpression(regularExpression, version);

      if (regularExpressionMatcher.find())
      {
         String prioritizedFlavor = regularExpressionMatcher.group(2);

         if (prioritizedFlavor != null)
         {
            parsedFlavor = prioritizedFlavor.replaceAll("-", "");
         }
         else
         {
            parsedFlavor = regularExpressionMatcher.group(1);
         }
      }
      else
      {
         // Any string without a "flavor" tag followed by whitespace and a word gets the default
         // "standard", even if it has trailing dash-words.
         parsedFlavor = "standard";
      }
      this.flavor = parsedFlavor;
   }


   /**
    * Leaves the version numbers untouched if the version string does not start with a version.
    *
    * @param version
    */
   private void parseAndStoreVersion(String version)
   {
      // Anchored at the start: "2.5" gives 2.5.0 and "2.5.7-beta" gives 2.5.7, but "v2.5" matches
      // nothing and leaves 0.0.0. A digit run beyond int range makes parseInt throw
      // NumberFormatException.
      String regularExpression = "^(\\d+)\\.(\\d+)(\\.(\\d+))?";
      Matcher regularExpressionMatcher = evaluateRegularExpression(regularExpression, version);

      if (regularExpressionMatcher.find())
      {
         this.majorVersion = Integer.parseInt(regularExpressionMatcher.group(1));
         this.minorVersion = Integer.parseInt(regularExpressionMatcher.group(2));
         String patchVersionString = regularExpressionMatcher.group(4);
         this.patchVersion = (patchVersionString != null) ? Integer.parseInt(patchVersionString) : 0;
      }
   }


   /**
    * Picture and versionString are left out, so "1.2" and "1.2.0" produce equal infos, both
    * parsing to 1.2.0 with flavor "standard".
    */
   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      if (! (obj instanceof AppInfo))
      {
         return false;
      }

      AppInfo appInfo = (AppInfo) obj;

      if (this.majorVersion != appInfo.majorVersion)
      {
         return false;
      }
      if (this.minorVersion != appInfo.minorVersion)
      {
         return false;
      }
      if (this.patchVersion != appInfo.patchVersion)
      {
         return false;
      }
      if (! this.appName.equals(appInfo.appName))
      {
         return false;
      }
      if (! this.appId.equals(appInfo.appId))
      {
         return false;
      }
      return this.flavor.equals(appInfo.flavor);
   }


   public String getAppId()
   {
      return this.appId;
   }


   public String getAppName()
   {
      return this.appName;
   }


   public String getFlavor()
   {
      return this.flavor;
   }


   public int getMajorVersion()
   {
      return this.majorVersion;
   }


   public int getMinorVersion()
   {
      return this.minorVersion;
   }


   public int getPatchVersion()
   {
      return this.patchVersion;
   }


   public Object getPicture()
   {
      return picture;
   }


   public String getVersionString()
   {
      return versionString;
   }


   @Override
   public int hashCode()
   {
      // Combines the same fields that equals compares, multiplying by 31 at each step; name, id
      // and flavor must be non-null here.
      int result = this.appName.hashCode();
      result = 31 * result + this.appId.hashCode();
      result = 31 * result + this.majorVersion;
      result = 31 * result + this.minorVersion;
      result = 31 * result + this.patchVersion;
      result = 31 * result + this.flavor.hashCode();
      return result;
   }


   /**
    * Package-private so that subclasses in this package, such as AvailableAppInfo, can replace the
    * flavor the constructor parsed or was given.
    */
   void setFlavor(String flavor)
   {
      this.flavor = flavor;
   }


   @Override
   public String toString()
   {
      return "AppInfo{" +
             "appName='" + this.appName + '\'' +
             ", appId='" + this.appId + '\'' +
             ", picture=" + this.picture +
             ", versionString='" + this.versionString + '\'' +
             ", majorVersion=" + this.majorVersion +
             ", minorVersion=" + this.minorVersion +
             ", patchVersion=" + this.patchVersion +
             ", flavor='" + this.flavor +
             '\'' + '}';
   }
}
