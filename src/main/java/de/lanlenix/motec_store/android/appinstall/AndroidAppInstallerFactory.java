/*
 * Lazily builds one AndroidAppInstaller from the factory's context and returns that same instance
 * on later calls.
 */
package de.lanlenix.motec_store.android.appinstall;

import android.content.Context;

import de.lanlenix.android_util.android.dependencyfactories.AndroidDependencyFactory;
import de.lanlenix.motec_store.business.modules.appinstall.AppInstallerFactory;

public class AndroidAppInstallerFactory extends AndroidDependencyFactory implements AppInstallerFactory {

    private AndroidAppInstaller androidAppInstaller;

    public AndroidAppInstallerFactory(Context context) {
        super(context);
    }

    @Override
    public AndroidAppInstaller getOrCreateAppInstaller() {
        // Only the first call creates the installer, so all callers share one adapter and its
        // activity state.
        if (androidAppInstaller == null) {
            androidAppInstaller = new AndroidAppInstaller(getContext());
        }
        return androidAppInstaller;
    }
}
