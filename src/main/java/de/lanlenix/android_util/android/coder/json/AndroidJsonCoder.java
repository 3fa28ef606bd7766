/*
 * Decodes JSON text into a JsonArray or JsonObject by passing parsing and wrapping to an
 * AndroidJsonFactory, and has no parsing logic of its own.
 */
package de.lanlenix.android_util.android.coder.json;

import de.lanlenix.android_util.business.coder.json.JsonArray;
import de.lanlenix.android_util.business.coder.json.JsonCoder;
import de.lanlenix.android_util.business.coder.json.JsonObject;

public class AndroidJsonCoder implements JsonCoder {

    private final AndroidJsonFactory androidJsonFactory;
    private final JsonObjectConverter jsonObjectConverter;

    public AndroidJsonCoder(AndroidJsonFactory androidJsonFactory) {
        this.androidJsonFactory = androidJsonFactory;
        // The converter is read from the factory, so this coder and the wrappers it returns share
        // one converter; a null factory fails here.
        this.jsonObjectConverter = this.androidJsonFactory.getJsonObjectConverter();
    }

    @Override
    public JsonArray decodeToJsonArray(String jsonString) {
        return androidJsonFactory.createJsonArray(jsonString);
    }

    @Override
    public JsonObject decodeToJsonObject(String jsonString) {
        return androidJsonFactory.createJsonObject(jsonString);
    }
}
