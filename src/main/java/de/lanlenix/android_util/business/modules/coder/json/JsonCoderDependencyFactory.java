/*
 * Supplies the JsonCoder and JsonFactory that JsonCoderModule asks for once, when it is
 * constructed.
 */
package de.lanlenix.android_util.business.modules.coder.json;

import de.lanlenix.android_util.business.coder.json.JsonCoder;
import de.lanlenix.android_util.business.coder.json.JsonFactory;

public interface JsonCoderDependencyFactory {
    JsonCoder getOrCreateJsonCoder();

    JsonFactory getOrCreateJsonFactory();
}
