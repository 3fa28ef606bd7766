/*
 * Only stores the factory it is built with, and has no methods.
 */
package de.lanlenix.android_util.android.coder.json;

public class JsonObjectConverter {

    private final AndroidJsonFactory jsonFactory;

    public JsonObjectConverter(AndroidJsonFactory jsonFactory) {
        this.jsonFactory = jsonFactory;
    }
}
