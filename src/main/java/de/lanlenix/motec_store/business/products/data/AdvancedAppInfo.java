/*
 * Combines an installed app's info with the available version of the same app id. The inherited
 * version and flavor describe what is installed, while the new* fields describe the available
 * version. The two-argument constructor chains into the (AppInfo, boolean) constructor, which
 * zeroes the inherited version when nothing is installed, and then overwrites the new* fields from
 * the available info when one is given. isUpdatable compares new against current, and equals and
 * hashCode extend AppInfo's with the new fields and the installed flag.
 */
package de.lanlenix.motec_store.business.products.data;

/**
 * Used to mix the installed on with the available app info.
 *
 */
public class AdvancedAppInfo extends AppInfo
{
   private int     newMajorVersion;
   private int     newMinorVersion;
   private int     newPatchVersion;
   private String  newFlavor;
   private boolean isInstalled;


   /**
    * Copy constructor; a null flavor on the source becomes an empty string in the copy, and all
    * other fields are copied unchanged.
    */
   protected AdvancedAppInfo(AdvancedAppInfo advancedAppInfo)
   {
      super(advancedAppInfo.getAppName(),
            advancedAppInfo.getAppId(),
            advancedAppInfo.getPicture(),
            getFlavorOrEmptyString(advancedAppInfo),
            advancedAppInfo.getMajorVersion(),
            advancedAppInfo.getMinorVersion(),
            advancedAppInfo.getPatchVersion());

      this.newMajorVersion = advancedAppInfo.getNewMajorVersion();
      this.newMinorVersion = advancedAppInfo.getNewMinorVersion();
      this.newPatchVersion = advancedAppInfo.getNewPatchVersion();
      this.newFlavor = advancedAppInfo.getNewFlavor();

      this.isInstalled = advancedAppInfo.isInstalled;
   }


   /**
    * Constructor.
    *
    * @param installedAppInfo   {@link AppInfo} of the installed app
    * @param availableAppInfo   {@link AppInfo} of the available app
    */
   public AdvancedAppInfo(AppInfo installedAppInfo, AppInfo availableAppInfo)
   {
      // Falls back to the available info so the chained constructor gets a non-null info; if both
      // are null, it throws NullPointerException. The id check runs only after the chained
      // constructor has finished.
      this((installedAppInfo != null) ? installedAppInfo : availableAppInfo, installedAppInfo != null);
      assertBothAppInfoHasSameId(installedAppInfo, availableAppInfo);

      this.isInstalled = (installedAppInfo != null);

      // For example, installed 1.2.0 and available 1.3.0 give current 1.2.0 and new 1.3.0; with no
      // available info, the new version stays 0.0.0 and newFlavor is the installed flavor, or
      // empty.
      if (availableAppInfo != null)
      {
         initiateNewVersion(availableAppInfo);
      }
   }


   /**
    * With isInstalled false, the info's version moves into the new* fields and the current version
    * becomes 0.0.0, so an uninstalled app at 2.0.1 reads as current 0.0.0 and new 2.0.1. With
    * true, the info's version stays current and the new version is 0.0.0.
    */
   public AdvancedAppInfo(AppInfo info, boolean isInstalled)
   {
      super(info.getAppName(),
            info.getAppId(),
            info.getPicture(),
            info.getFlavor(),
            determineVersion(info.getMajorVersion(), isInstalled),
            determineVersion(info.getMinorVersion(), isInstalled),
            determineVersion(info.getPatchVersion(), isInstalled));

      this.isInstalled = isInstalled;

      determineNewVersion(info);
   }


   private void assertBothAppInfoHasSameId(AppInfo installedAppInfo, AppInfo availableAppInfo)
   {
      // Checks only when both infos are present; one null side skips the comparison.
      if (installedAppInfo != null && availableAppInfo != null && ! installedAppInfo.getAppId().equals(availableAppInfo.getAppId()))
      {
         throw new IllegalArgumentException(String.format("App ids must be equal but '%s' does not equal to '%s",
                                                          installedAppInfo.getAppId(),
                                                          availableAppInfo.getAppId()));
      }
   }


   private void determineNewVersion(AppInfo info)
   {
      if (! isInstalled)
      {
         initiateNewVersion(info);
      }
      else
      {
         this.newMajorVersion = 0;
         this.newMinorVersion = 0;
         this.newPatchVersion = 0;
         // newFlavor is kept non-null here, because a null flavor becomes an empty string.
         this.newFlavor = getFlavorOrEmptyString(info);
      }
   }


   private static int determineVersion(int version, boolean isInstalled)
   {
      if (isInstalled)
      {
         return version;
      }
      return 0;
   }


   private static String getFlavorOrEmptyString(final AppInfo appInfo)
   {
      return (appInfo.getFlavor() != null) ? appInfo.getFlavor() : "";
   }


   private void initiateNewVersion(final AppInfo appInfo)
   {
      this.newMajorVersion = appInfo.getMajorVersion();
      this.newMinorVersion = appInfo.getMinorVersion();
      this.newPatchVersion = appInfo.getPatchVersion();
      this.newFlavor = getFlavorOrEmptyString(appInfo);
   }


   @Override
   public boolean equals(Object o)
   {
      if (this == o) return true;
      if (! (o instanceof AdvancedAppInfo)) return false;
      if (! super.equals(o)) return false;

      AdvancedAppInfo that = (AdvancedAppInfo) o;

      if (this.newMajorVersion != that.newMajorVersion) return false;
      if (this.newMinorVersion != that.newMinorVersion) return false;
      if (this.newPatchVersion != that.newPatchVersion) return false;
      if (this.isInstalled != that.isInstalled) return false;
      // Both sides must be AdvancedAppInfo and pass AppInfo.equals; then the new version numbers,
      // the installed flag and newFlavor must also match.
      return this.newFlavor != null ? this.newFlavor.equals(that.newFlavor) : that.newFlavor == null;

   }


   public String getNewFlavor()
   {
      return this.newFlavor;
   }


   public int getNewMajorVersion()
   {
      return this.newMajorVersion;
   }


   public int getNewMinorVersion()
   {
      return this.newMinorVersion;
   }


   public int getNewPatchVersion()
   {
      return this.newPatchVersion;
   }


   @Override
   public int hashCode()
   {
      // Mixes in the same fields that equals compares, so equal objects get equal hashes.
      int result = super.hashCode();
      result = 31 * result + this.newMajorVersion;
      result = 31 * result + this.newMinorVersion;
      result = 31 * result + this.newPatchVersion;
      result = 31 * result + (this.newFlavor != null ? this.newFlavor.hashCode() : 0);
      result = 31 * result + (this.isInstalled ? 1 : 0);

      return result;
   }


   public boolean isInstalled()
   {
      return this.isInstalled;
   }


   public boolean isUpdatable()
   {
      // Compares major first, then minor, then patch. For example, current 1.4.9 against new 1.5.0
      // is updatable because minor 5 > 4, while a larger patch does not help once minor is lower.
      // When all three numbers are equal, a different flavor also counts as updatable, e.g. 1.0.0
      // standard against 1.0.0 beta.
      return (getNewMajorVersion() > getMajorVersion()) ||
             (getNewMajorVersion() == getMajorVersion() &&
              (getNewMinorVersion() > getMinorVersion() ||
               (getNewMinorVersion() == getMinorVersion() &&
                getNewPatchVersion() > getPatchVersion()))) ||
             (getNewMajorVersion() == getMajorVersion() &&
              getNewMinorVersion() == getMinorVersion() &&
              getNewPatchVersion() == getPatchVersion() &&
              ! getNewFlavor().equals(getFlavor()));
   }


   @Override
   public String toString()
   {
      return "AdvancedAppInfo{" + "newMajorVersion=" + this.newMajorVersion + ", newMinorVersion=" +
             this.newMinorVersion + ", newPatchVersion=" + this.newPatchVersion + ", newFlavor='" + this.newFlavor +
             '\'' + ", isInstalled=" + this.isInstalled + "} " + super.toString();
   }
}
