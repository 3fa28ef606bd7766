package de.lanlenix.android_util.android.ui.activity;

import android.app.Activity;

/**
 * An action to be run within a view.
 */
public interface ActivityAction {
    
    /**
     * ActivityView calls this on the activity's UI thread.
     */
    void runAction(Activity activity);
}
