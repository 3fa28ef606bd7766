/*
 * Implements the business AppInstaller on Android by handing each install and uninstall request to
 * an AndroidAppInstallerAdapter, which runs it on a dedicated activity. The second constructor
 * lets a caller supply an adapter instead of building one from a Context.
 */
package de.lanlenix.motec_store.android.appinstall;

import android.content.Context;

import de.lanlenix.motec_store.business.appinstall.AppInstaller;

import java.io.File;

public class AndroidAppInstaller implements AppInstaller {
    private AndroidAppInstallerAdapter androidAppInstallerAdapter;

    public AndroidAppInstaller(Context context) {
        this(new AndroidAppInstallerAdapter(context));
    }

    public AndroidAppInstaller(AndroidAppInstallerAdapter androidAppInstallerAdapter) {
        this.androidAppInstallerAdapter = androidAppInstallerAdapter;
    }

    @Override
    public void installApp(File file) {
        androidAppInstallerAdapter.installApp(file);
    }

    @Override
    public void uninstallApp(String packageName) {
        androidAppInstallerAdapter.uninstallApp(packageName);
    }
}
