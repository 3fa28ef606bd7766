/*
 * Relays install and uninstall notifications to each subscriber of the Observable base. Every
 * subscriber must implement AppInstallerListener, or the cast throws.
 */
package de.lanlenix.motec_store.business.appinstall;

import de.lanlenix.base_util.util.Observable;

public class AppInstallerListenerForwarder extends Observable implements AppInstallerListener {

    @Override
    public void appInstalled() {
        eachSubscriber(subscriber -> ((AppInstallerListener) subscriber).appInstalled());
    }

    @Override
    public void appUninstalled() {
        eachSubscriber(subscriber -> ((AppInstallerListener) subscriber).appUninstalled());
    }
}
