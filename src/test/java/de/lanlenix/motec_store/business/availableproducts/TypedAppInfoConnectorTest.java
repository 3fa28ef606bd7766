/*
 * Checks how TypedAppInfoConnector turns a raw status and body into AppInfoResponseData. A 200
 * answer holding an array of complete entries decodes into AvailableAppInfo objects. An error
 * status with a JSON message carries that message. Bodies that do not decode, including entries
 * missing fields and non-JSON error bodies, give the message "Decode response error".
 */
package de.lanlenix.motec_store.business.availableproducts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.lanlenix.android_util.android.coder.json.AndroidJsonCoder;
import de.lanlenix.android_util.android.coder.json.AndroidJsonFactory;
import de.lanlenix.base_util.util.Callback;
import de.lanlenix.motec_store.business.communication.AppInfoConnector;
import de.lanlenix.motec_store.business.communication.RawResponseData;
import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

import org.junit.Test;

import java.util.Collection;

public class TypedAppInfoConnectorTest {

    private static AppInfoResponseData answer(int status, String body) {
        // The one-element array lets the lambda store the answer. The stub calls back at once on
        // the same thread, so answer[0] is set when requestForAppInfo returns.
        AppInfoResponseData[] answer = new AppInfoResponseData[1];
        new TypedAppInfoConnector(new AppInfoConnector() {
            @Override
            public void setAppInfoCode(String appCode) {
            }

            @Override
            public void requestForAppInfo(Callback callback) {
                callback.callback(new RawResponseData(status, body));
            }
        }, new AndroidJsonCoder(new AndroidJsonFactory())).requestForAppInfo(data -> answer[0] = (AppInfoResponseData) data);
        return answer[0];
    }

    @Test
    public void catalogueIsDecodedIntoAvailableAppInfos() {
        AppInfoResponseData data = answer(200, "[{\"appName\":\"Alpha\",\"appId\":\"de.motec_data.alpha\",\"picture\":\"p\","
                + "\"flavor\":\"pro\",\"version\":\"1.2.3\",\"apk\":\"a\",\"sha1sum\":\"s\"}]");

        AvailableAppInfo app = (AvailableAppInfo) ((Collection) data.getResponseBody()).iterator().next();
        // The version "1.2.3" is expected to split into major 1, minor 2 and patch 3.
        assertEquals(new AvailableAppInfo("Alpha", "de.motec_data.alpha", "p", "pro", 1, 2, 3, "a", "s"), app);
    }

    @Test
    public void errorAnswerCarriesTheServersMessage() {
        AppInfoResponseData data = answer(404, "{\"message\":\"unknown code\"}");

        assertFalse(data.isSuccessful());
        assertEquals("unknown code", data.getMessage());
    }

    @Test
    public void undecodableAnswersAreDecodeErrors() {
        assertEquals("Decode response error", answer(200, "<html>").getMessage());
        assertEquals("Decode response error", answer(200, "[{\"appName\":\"Alpha\"}]").getMessage());
        // A 500 status with a plain-text body counts as a decode error, because there is no JSON
        // message to carry.
        assertEquals("Decode response error", answer(500, "Internal error").getMessage());
    }
}
