/*
 * Wraps AppInfoConnector and turns raw string responses into AppInfoResponseData. A success body
 * is parsed as a JSON array of app objects, and a failure body as an object carrying "message".
 * Any parsing problem becomes a response with the message "Decode response error" that keeps the
 * HTTP code. The synchronizer treats that message as fatal. Each raw response leads to exactly one
 * callback.
 */
package de.lanlenix.motec_store.business.availableproducts;

import de.lanlenix.android_util.business.coder.json.JsonArray;
import de.lanlenix.android_util.business.coder.json.JsonCoder;
import de.lanlenix.android_util.business.coder.json.JsonObject;
import de.lanlenix.base_util.util.Callback;
import de.lanlenix.motec_store.business.communication.AppInfoConnector;
import de.lanlenix.motec_store.business.communication.IllegalResponseFormatException;
import de.lanlenix.motec_store.business.communication.RawResponseData;
import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

import java.util.ArrayList;

public class TypedAppInfoConnector {
    private AppInfoConnector appInfoConnector;
    private JsonCoder jsonCoder;

    public TypedAppInfoConnector(AppInfoConnector appInfoConnector, JsonCoder jsonCoder) {
        this.appInfoConnector = appInfoConnector;
        this.jsonCoder = jsonCoder;
    }

    /**
     * Each array element must provide all seven string fields. A missing field, a non-string body
     * or a body that is not an array ends the whole decode, so no partial list is returned.
     */
    private AppInfoResponseData decodeRawResponseData(RawResponseData rawResponseData) throws IllegalResponseFormatException {
        ArrayList<AvailableAppInfo> availableAppInfoList;
        try {
            JsonArray jsonArray = jsonCoder.decodeToJsonArray((String) rawResponseData.getResponseBody());
            availableAppInfoList = new ArrayList<>(jsonArray.length());
            for(int i = 0; i < jsonArray.length(); ++i) {
                JsonObject obj = jsonArray.getJsonObject(i);
                availableAppInfoList.add(
                    new AvailableAppInfo(
                        obj.getString("appName"),
                        obj.getString("appId"),
                        obj.getString("picture"),
                        obj.getString("flavor"),
                        obj.getString("version"),
                        obj.getString("apk"),
                        obj.getString("sha1sum")));
            }
        } catch (Throwable e) {
            // Any Throwable is wrapped, so the caller sees a single exception type.
            throw new IllegalResponseFormatException(e);
        }
        return new AppInfoResponseData(rawResponseData.getHttpResponseCode(), availableAppInfoList);
    }

    private void evaluateRawResponseData(Callback callback, RawResponseData rawResponseData) {
        AppInfoResponseData appInfoResponseData;
        try {
            // A non-success body must be a JSON object with a "message" field. Otherwise it falls
            // into the catch below.
            appInfoResponseData =
                    rawResponseData.isSuccessful()
                            ? decodeRawResponseData(rawResponseData)
                            : new AppInfoResponseData(
                            rawResponseData.getHttpResponseCode(),
                            jsonCoder.decodeToJsonObject((String) rawResponseData.getResponseBody()).getString("message"));
        } catch (Throwable e) {
            // This catches failures from both branches and keeps the original HTTP code and cause.
            appInfoResponseData = new AppInfoResponseData(
                    rawResponseData.getHttpResponseCode(), "Decode response error", e);
        }
        // The callback runs for every response, whether it succeeded, failed or could not be
        // decoded.
        callback.callback(appInfoResponseData);
    }

    public void requestForAppInfo(Callback callback) {
        // The caller's callback only ever receives the evaluated AppInfoResponseData, never the
        // raw response.
        appInfoConnector.requestForAppInfo(dataObj -> evaluateRawResponseData(callback, (RawResponseData) dataObj));
    }

    public void setAppInfoCode(String appInfoCode) {
        appInfoConnector.setAppInfoCode(appInfoCode);
    }
}
