package de.lanlenix.android_util.android.ui.logger;

import android.util.Log;

import de.lanlenix.base_util.logger.Logger;

/**
 * Implementation of a Logger on Android which writes to the logcat.
 */
public class CatLog implements Logger {
    
    /**
     * Writes at logcat's debug level under the given tag.
     */
    @Override
    public void d(String TAG, String string) {
        Log.d(TAG, string);
    }
    
    /**
     * Logcat records the throwable's stack trace along with the message.
     */
    @Override
    public void e(String TAG, String string, Throwable throwable) {
        Log.e(TAG, string, throwable);
    }
}
