/*
 * Wraps an org.json object behind the JsonObject interface; it keeps the factory and converter it
 * was built with, but string lookup reads only the wrapped object.
 */
package de.lanlenix.android_util.android.coder.json;

import de.lanlenix.android_util.business.coder.json.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidJsonObject implements JsonObject {

    private final JsonObjectConverter jsonObjectConverter;

    private final JSONObject jsonObject;
    private final AndroidJsonFactory jsonFactory;
    private final String JSON_EXCEPTION_ERROR_MESSAGE = "JSONException occurred";

    public AndroidJsonObject(JSONObject jsonObject, AndroidJsonFactory jsonFactory, JsonObjectConverter jsonObjectConverter) {
        this.jsonObject = jsonObject;
        this.jsonObjectConverter = jsonObjectConverter;
        this.jsonFactory = jsonFactory;
    }

    @Override
    public String getString(String key) {
        try {
            // A missing key makes org.json throw JSONException, which is rethrown as an unchecked
            // Error rather than being returned as null.
            return this.jsonObject.getString(key);
        } catch (JSONException e) {
            throw new Error(JSON_EXCEPTION_ERROR_MESSAGE, e);
        }
    }
}
