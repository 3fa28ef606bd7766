/*
 * Supplies the AppInstaller, either a new one or an existing instance.
 */
package de.lanlenix.motec_store.business.modules.appinstall;

import de.lanlenix.motec_store.business.appinstall.AppInstaller;

public interface AppInstallerFactory {

    public AppInstaller getOrCreateAppInstaller();
}
