/*
 * Wraps intents from IntentUtil in activity PendingIntents, using the same context and a request
 * code supplied by the caller.
 */
package de.lanlenix.android_util.android.util;

import android.app.PendingIntent;

/**
 * Utility to create mutable or immutable activity {@link PendingIntent} instances.
 */
public class PendingIntentUtil {
    
    private final IntentUtil intentUtil;
    
    public PendingIntentUtil(IntentUtil intentUtil) {
        this.intentUtil = intentUtil;
    }
    
    public PendingIntent createActivityPendingIntent(Class activityClass, int intentId) {
        // Defaults to immutable.
        return createActivityPendingIntent(activityClass, intentId, false);
    }
    
    public PendingIntent createActivityPendingIntent(Class activityClass, int intentId, boolean mutable) {
        // With UPDATE_CURRENT, a repeat request with the same intentId and a matching intent
        // reuses the existing PendingIntent and replaces its extras.
        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        
        // Exactly one of MUTABLE or IMMUTABLE is added; for example, mutable=false yields
        // UPDATE_CURRENT | IMMUTABLE.
        if (mutable) {
            pendingIntentFlags |= PendingIntent.FLAG_MUTABLE;
        } else {
            pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        
        return PendingIntent.getActivity(
            intentUtil.getContext(),
            intentId,
            intentUtil.createDefaultActivityIntentForClass(activityClass),
            pendingIntentFlags
        );
    }
}
