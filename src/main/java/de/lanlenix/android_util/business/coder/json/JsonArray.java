/*
 * Read-only view of a decoded JSON array, giving its length and each element as a JsonObject by
 * index.
 */
package de.lanlenix.android_util.business.coder.json;

public interface JsonArray {
    JsonObject getJsonObject(int index);

    int length();
}
