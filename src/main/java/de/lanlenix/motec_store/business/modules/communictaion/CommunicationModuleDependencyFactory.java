/*
 * Supplies the AppInfoConnector that CommunicationModule wraps; each module instance calls this
 * once.
 */
package de.lanlenix.motec_store.business.modules.communictaion;

import de.lanlenix.motec_store.business.communication.AppInfoConnector;

public interface CommunicationModuleDependencyFactory {

    public AppInfoConnector getOrCreateAppInfoConnector();

}
