/*
 * Decodes JSON text into either an array view or an object view.
 */
package de.lanlenix.android_util.business.coder.json;

public interface JsonCoder {
    JsonArray decodeToJsonArray(String json);

    JsonObject decodeToJsonObject(String json);
}
