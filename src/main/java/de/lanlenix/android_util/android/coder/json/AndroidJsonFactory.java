/*
 * Creates the org.json-backed wrappers: the create methods parse a string into an org.json value,
 * and the wrap methods wrap that value together with this factory and its single converter, so
 * every wrapper built here shares both.
 */
package de.lanlenix.android_util.android.coder.json;

import de.lanlenix.android_util.business.coder.json.JsonArray;
import de.lanlenix.android_util.business.coder.json.JsonFactory;
import de.lanlenix.android_util.business.coder.json.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidJsonFactory implements JsonFactory {

    private final JsonObjectConverter jsonObjectConverter;

    public AndroidJsonFactory() {
        // Passing this during construction hands the converter a factory whose constructor has not
        // finished; the converter only stores the reference.
        this.jsonObjectConverter = new JsonObjectConverter(this);
    }

    public JsonArray createJsonArray(String json) {
        return wrapToAndroidJsonArray(createJSONArray(json));
    }

    public JSONArray createJSONArray(String json) {
        // Malformed text, or text whose top-level value is of the other kind, makes org.json
        // throw, and that is rethrown as an unchecked Error; for example, createJSONArray("{}")
        // fails.
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            throw new Error("JSONException occurred", e);
        }
    }

    public JsonObject createJsonObject(String json) {
        return wrapToAndroidJsonObject(createJSONObject(json));
    }

    public JSONObject createJSONObject(String json) {
        // Same rule as for arrays: "[]" or malformed text ends in an unchecked Error.
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new Error("JSONException occurred", e);
        }
    }

    public AndroidJsonArray wrapToAndroidJsonArray(JSONArray jsonArray) {
        return new AndroidJsonArray(jsonArray, this, this.jsonObjectConverter);
    }

    public AndroidJsonObject wrapToAndroidJsonObject(JSONObject jsonObject) {
        return new AndroidJsonObject(jsonObject, this, this.jsonObjectConverter);
    }

    public JsonObjectConverter getJsonObjectConverter() {
        return jsonObjectConverter;
    }
}
