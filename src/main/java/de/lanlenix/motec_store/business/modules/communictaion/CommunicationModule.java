/*
 * Asks the dependency factory for the app-info connector once, at construction, then wraps it in a
 * delegate. That same wrapper is returned to every caller.
 */
package de.lanlenix.motec_store.business.modules.communictaion;

import de.lanlenix.motec_store.business.communication.AppInfoConnector;

public class CommunicationModule {

    private final AppInfoConnector appInfoConnector;

    public CommunicationModule(CommunicationModuleDependencyFactory communicationModuleDependencyFactory) {
        this.appInfoConnector = new AppInfoConnectorDelegate(communicationModuleDependencyFactory.getOrCreateAppInfoConnector());
    }

    public AppInfoConnector getAppInfoConnector() {
        return appInfoConnector;
    }
}
