/*
 * Forwards both AppInfoConnector calls unchanged to a wrapped connector, so callers hold this
 * wrapper rather than the connector itself.
 */
package de.lanlenix.motec_store.business.modules.communictaion;

import de.lanlenix.base_util.util.Callback;
import de.lanlenix.motec_store.business.communication.AppInfoConnector;

public class AppInfoConnectorDelegate implements AppInfoConnector {

    private AppInfoConnector appInfoConnector;

    /**
     * A null connector is accepted here, but every later call would then throw
     * NullPointerException.
     */
    public AppInfoConnectorDelegate(AppInfoConnector appInfoConnector) {
        this.appInfoConnector = appInfoConnector;
    }

    @Override
    public void requestForAppInfo(Callback callback) {
        appInfoConnector.requestForAppInfo(callback);
    }

    @Override
    public void setAppInfoCode(String appCode) {
        appInfoConnector.setAppInfoCode(appCode);
    }
}
