/*
 * Builds explicit activity intents from the stored context, which PendingIntentUtil also reads.
 */
package de.lanlenix.android_util.android.util;

import android.content.Context;
import android.content.Intent;

/**
 * An util which can be used to create {@link Intent}s.
 */
public class IntentUtil {
    private Context context;
    
    public IntentUtil(Context context) {
        this.context = context;
    }
    
    public Intent createDefaultActivityIntentForClass(Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        // NEW_TASK allows starting from a non-activity context; CLEAR_TOP finishes activities
        // above an existing instance of the target in its task.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_NEW_TASK
        );
        return intent;
    }
    
    public Context getContext() {
        return context;
    }
}
