/*
 * Listener with one notification for an install and one for an uninstall.
 */
package de.lanlenix.motec_store.business.appinstall;

public interface AppInstallerListener {

    void appInstalled();

    void appUninstalled();

}
