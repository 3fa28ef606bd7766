/*
 * Installs an APK file, or uninstalls an app by its application id.
 */
package de.lanlenix.motec_store.business.appinstall;

import java.io.File;

public interface AppInstaller {

    void installApp(File apkFullPath);

    void uninstallApp(String applicationId);

}
