/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package de.lanlenix.motec_store.android.appinstall;

import androidx.core.content.FileProvider;

public class SimpleFileProvider extends FileProvider {
}
