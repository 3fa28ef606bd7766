package de.lanlenix.android_util.android.ui.activity;

import android.app.Activity;

/**
 * Interface which defines the lifecycle function for activity binding.
 */
public interface ActivityBindable {
    
    /**
     * Each method receives the activity whose lifecycle event occurred.
     */
    void activityCreated(Activity activity);
    
    void activityDestroyed(Activity activity);
    
    void activityPause(Activity activity);
    
    void activityResume(Activity activity);
    
    void activityStart(Activity activity);
    
    void activityStop(Activity activity);
}
