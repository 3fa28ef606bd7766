/*
 * Schedules a repeating, inexact alarm that broadcasts to SynchronizeStoreReceiver every half day,
 * but only when no matching alarm intent is already registered. check() probes for an existing
 * PendingIntent with FLAG_NO_CREATE, and startRepeaterIfNotAlready() creates one and hands it to
 * AlarmManager only if that probe finds nothing.
 */
package de.lanlenix.motec_store.android.synchronizationinterval;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import de.lanlenix.base_util.logger.Log;

public class AndroidIntervalInitiator {

    private static final String TAG = AndroidIntervalInitiator.class.getSimpleName();
    private final Context context;


    public AndroidIntervalInitiator(Context context) {
        this.context = context;
    }

    private boolean check() {
        return getPendingIntent(PendingIntent.FLAG_NO_CREATE) != null;
    }


    private PendingIntent getPendingIntent(int intentFlag) {
        final Intent intent = new Intent(context, SynchronizeStoreReceiver.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API level 31 on, every PendingIntent must state its mutability, so the
            // immutable flag is added to whatever flag the caller passes.
            intentFlag = intentFlag | PendingIntent.FLAG_IMMUTABLE;
        }
        // The probe and the creation must use the same request code and intent, or check() would
        // never find the alarm that was scheduled.
        return PendingIntent.getBroadcast(context, 47110815, intent, intentFlag);
    }

    public void startRepeaterIfNotAlready() {

        if (check()) {
            Log.d(TAG, "Alert is already running");
        } else {
            Log.d(TAG, "Alert is not running. Starting it.");
            PendingIntent pendingIntent = getPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT);

            final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // ELAPSED_REALTIME does not wake the device, and the first trigger is half a day
                // from now, not immediately.
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_DAY, AlarmManager.INTERVAL_HALF_DAY,
                        pendingIntent);
            }
        }

    }
}
