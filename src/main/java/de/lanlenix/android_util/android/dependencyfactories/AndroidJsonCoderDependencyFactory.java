/*
 * Lazily builds one AndroidJsonFactory and one AndroidJsonCoder for each instance and returns the
 * same objects on later calls.
 */
package de.lanlenix.android_util.android.dependencyfactories;

import de.lanlenix.android_util.android.coder.json.AndroidJsonCoder;
import de.lanlenix.android_util.android.coder.json.AndroidJsonFactory;
import de.lanlenix.android_util.business.modules.coder.json.JsonCoderDependencyFactory;

public class AndroidJsonCoderDependencyFactory implements JsonCoderDependencyFactory {

    private AndroidJsonFactory androidJsonFactory;
    private AndroidJsonCoder androidJsonCoder;

    @Override
    public AndroidJsonCoder getOrCreateJsonCoder() {
        if (androidJsonCoder == null) {
            // The coder is built from getOrCreateJsonFactory, so the coder and any later
            // getOrCreateJsonFactory caller share one factory.
            androidJsonCoder = new AndroidJsonCoder(getOrCreateJsonFactory());
        }

        return androidJsonCoder;
    }

    @Override
    public AndroidJsonFactory getOrCreateJsonFactory() {
        if (androidJsonFactory == null) {
            androidJsonFactory = new AndroidJsonFactory();
        }

        return androidJsonFactory;
    }
}
