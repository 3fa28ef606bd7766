/*
 * Wraps an org.json array behind the JsonArray interface and returns each element as an
 * AndroidJsonObject built by the shared factory, so callers never handle org.json types.
 */
package de.lanlenix.android_util.android.coder.json;

import de.lanlenix.android_util.business.coder.json.JsonArray;

import org.json.JSONArray;
import org.json.JSONException;

public class AndroidJsonArray implements JsonArray {

    private JSONArray jsonArray;
    private final AndroidJsonFactory jsonFactory;
    private final JsonObjectConverter jsonObjectConverter;
    private final String JSON_EXCEPTION_MESSAGE = "JSONException occurred";

    public AndroidJsonArray(JSONArray jsonArray, AndroidJsonFactory jsonFactory, JsonObjectConverter jsonObjectConverter) {
        this.jsonArray = jsonArray;
        this.jsonObjectConverter = jsonObjectConverter;
        this.jsonFactory = jsonFactory;
    }

    @Override
    public AndroidJsonObject getJsonObject(int n) {
        // org.json throws JSONException when n is out of range or the element is not an object,
        // and it is rethrown as an unchecked Error, so callers see no checked exception.
        try {
            return jsonFactory.wrapToAndroidJsonObject(jsonArray.getJSONObject(n));
        } catch (JSONException e) {
            throw new Error(JSON_EXCEPTION_MESSAGE, e);
        }
    }

    @Override
    public int length() {
        return jsonArray.length();
    }
}
