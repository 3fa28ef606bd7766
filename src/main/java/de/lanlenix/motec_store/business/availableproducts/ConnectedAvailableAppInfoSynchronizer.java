/*
 * Fills the available-apps list from the server through TypedAppInfoConnector and turns each
 * decoded response into an Answer for the base synchronizer. Subclasses convert the response body
 * into typed app objects. The current app info code is kept here, and changes are forwarded to the
 * connector.
 */
package de.lanlenix.motec_store.business.availableproducts;

import de.lanlenix.base_util.util.Callback;
import de.lanlenix.motec_store.business.products.data.Answer;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;
import de.lanlenix.motec_store.business.products.data.ResponseType;
import de.lanlenix.motec_store.business.products.model.AbstractAvailableAppsSynchronizer;

import java.util.Collection;

public abstract class ConnectedAvailableAppInfoSynchronizer extends AbstractAvailableAppsSynchronizer {

    private final TypedAppInfoConnector appInfoConnector;
    /**
     * This field is never null. It starts as empty.
     */
    private String appInfoCode = "";

    public ConnectedAvailableAppInfoSynchronizer(AvailableAppsInfoList availableAppsInfoList,
                                                 TypedAppInfoConnector appInfoConnector) {
        super(availableAppsInfoList);
        this.appInfoConnector = appInfoConnector;
    }

    @Override
    public void setAppInfoCode(String appInfoCode) {
        // An unchanged code is not forwarded again. A null code is stored as empty, but the
        // connector receives it as null.
        if (this.appInfoCode.equals(appInfoCode)) {
            return;
        }
        this.appInfoCode = (appInfoCode == null) ? "" : appInfoCode;
        appInfoConnector.setAppInfoCode(appInfoCode);
    }

    @Override
    public String getCurrentAppInfoCode() {
        return appInfoCode;
    }

    @Override
    protected void synchronizeAvailableApps(Callback callback) {
        appInfoConnector.requestForAppInfo(dataObj -> {
            AppInfoResponseData data = (AppInfoResponseData) dataObj;
            // Success yields the typed collection. On failure, the message "Decode response error"
            // (set by the connector when parsing fails) becomes FATAL. Any other message, for
            // example a server message on a 404, becomes FAILURE with that text.
            callback.callback(data.isSuccessful()
                    ? new Answer(processAnswerOfSynchronizeRequest(data))
                    : new Answer(data.getMessage().equals("Decode response error")
                    ? ResponseType.FATAL : ResponseType.FAILURE, data.getMessage()));
        });
    }

    protected abstract Collection createTypedAvailableAppInfoObjects(Collection responseBodyAsStringCollection);

    /**
     * This hook is package-private so that the persisting subclass can store the raw body before
     * it is typed.
     */
    Collection processAnswerOfSynchronizeRequest(AppInfoResponseData dataObj) {
        return createTypedAvailableAppInfoObjects(
                (Collection) dataObj.getResponseBody());
    }
}
