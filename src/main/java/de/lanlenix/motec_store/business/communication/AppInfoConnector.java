/*
 * Contract for requesting app info for an app code, with the result handed to a Callback.
 */
package de.lanlenix.motec_store.business.communication;

import de.lanlenix.base_util.util.Callback;

public interface AppInfoConnector {

    public void setAppInfoCode(String appCode);

    public void requestForAppInfo(Callback callback);

}
