/*
 * Runs when the alarm fires and asks the application's available-apps synchronizer to refresh its
 * list.
 */
package de.lanlenix.motec_store.android.synchronizationinterval;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.lanlenix.base_util.logger.Log;
import de.lanlenix.motec_store.android.app.AndroidMotecStoreApp;

public class SynchronizeStoreReceiver extends BroadcastReceiver {

    private static final String TAG = SynchronizeStoreReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AndroidMotecStoreApp app = (AndroidMotecStoreApp) context.getApplicationContext();
        // Falls back to the given context when no application context is returned; both casts
        // require the application class.
        if (app == null) {
            app = (AndroidMotecStoreApp) context;
        }

        Log.d(TAG, "Synchronizing cached");
        app.getAvailableAppsSynchronizer().synchronizeAvailableApps();
    }

}
