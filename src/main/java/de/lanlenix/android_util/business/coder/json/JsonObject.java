/*
 * Read-only view of a decoded JSON object that returns string values by key.
 */
package de.lanlenix.android_util.business.coder.json;

public interface JsonObject {
    String getString(String key);
}
