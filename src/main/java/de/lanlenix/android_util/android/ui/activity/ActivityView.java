/*
 * Base for views that run work on the UI thread of an activity that may or may not be present.
 */
package de.lanlenix.android_util.android.ui.activity;

import android.app.Activity;

/**
 * The base class for views which display data using activities on Android.
 */
public abstract class ActivityView {
    
    private volatile Activity activity;
    
    protected Activity getActivity() {
        return activity;
    }
    
    protected void makeActivityAction(ActivityAction action) {
        // Reads the volatile field once so the null check and the action use the same activity;
        // with no activity set, the action is dropped.
        final Activity activity = this.activity;
        if (activity != null) {
            activity.runOnUiThread(() -> {
                action.runAction(activity);
            });
        }
    }
    
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    
}
