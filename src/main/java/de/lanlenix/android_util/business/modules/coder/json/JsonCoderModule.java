/*
 * Fetches the JSON coder and factory from a dependency factory once, at construction, and hands
 * out the stored coder. Every caller of the same module therefore shares one coder instance.
 */
package de.lanlenix.android_util.business.modules.coder.json;

import de.lanlenix.android_util.business.coder.json.JsonCoder;
import de.lanlenix.android_util.business.coder.json.JsonFactory;

public class JsonCoderModule {
    private JsonCoder jsonCoder;
    private JsonFactory jsonFactory;

    public JsonCoderModule(JsonCoderDependencyFactory dependencyFactory) {
        // The coder is requested before the factory, and each request happens once per module.
        jsonCoder = dependencyFactory.getOrCreateJsonCoder();
        jsonFactory = dependencyFactory.getOrCreateJsonFactory();
    }

    public JsonCoder getJsonCoder() {
        return jsonCoder;
    }
}
