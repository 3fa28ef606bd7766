/*
 * Turns the apps installed on the device into AppInfo entries for the superclass, through its
 * getCurrentInstalledApps hook. The method asks the Android package manager for every installed
 * application and keeps only packages whose names fit a fixed vendor prefix pattern and do not end
 * in ".test". For each package it keeps, it reads the label, the version name and, where loading
 * works, the icon.
 */
package de.lanlenix.motec_store.android.products;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import de.lanlenix.base_util.logger.Log;
import de.lanlenix.motec_store.business.products.data.AppInfo;
import de.lanlenix.motec_store.business.products.data.InstalledAppInfoList;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AndroidInstalledAppInfoList extends InstalledAppInfoList {
    private static final String TAG = AndroidInstalledAppInfoList.class.getCanonicalName();

    private Context context;

    public AndroidInstalledAppInfoList(Context context) {
        this.context = context;
    }

    @Override
    protected Set<AppInfo> getCurrentInstalledApps () {
        final PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        // A HashSet, so the order is lost and entries that AppInfo's equals and hashCode treat as
        // the same collapse into one.
        Set<AppInfo> packageList = new HashSet<>();
        for (ApplicationInfo applicationInfo : applicationInfoList) {
            final String packageName = applicationInfo.packageName;
                // The regex must match the whole name: a first segment of de or com, then the
                // second segment with or without its underscore, then a dot and anything after it.
                if (packageName.matches("(de|com)\\.motec_?data\\..*") && !packageName.endsWith(".test")) {
                    // only the vendor's own apps, test packages excluded
                    Log.d(TAG, "Installed package: " + packageName);
                    final String appName = applicationInfo.loadLabel(packageManager).toString();
                    Log.d(TAG, "App name: " + appName);
                    try {
                        // If the package is gone by the time this lookup runs,
                        // NameNotFoundException skips it, so it is left out of the result
                        // entirely.
                        final String version = packageManager.getPackageInfo(packageName, 0).versionName;
                        Log.d(TAG, "Version: " + version);
                        // The icon stays null when loading throws, so an AppInfo may carry a null
                        // icon.
                        Drawable appIcon = null;
                        try {
                            appIcon = applicationInfo.loadIcon(packageManager);
                        } catch (Exception ignored) {

                        }
                        packageList.add(new AppInfo(appName, packageName, appIcon, version));
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
        }
        return packageList;
    }
}
