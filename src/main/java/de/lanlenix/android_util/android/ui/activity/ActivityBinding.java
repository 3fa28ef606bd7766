/*
 * Relays lifecycle calls to every subscriber, but only when the calling activity is the one last
 * stored by setActivity; calls from any other instance are dropped. Each forwarded call casts its
 * subscriber to ActivityBindable, so every subscriber must implement it. The activity has to be
 * stored before activityCreated is called, which BindableActivity does in onCreate.
 */
package de.lanlenix.android_util.android.ui.activity;

import android.app.Activity;

import de.lanlenix.base_util.util.Observable;

/**
 * Forwards the lifecycle events of the bound activity to subscribers.
 */
public class ActivityBinding extends Observable implements ActivityBindable {
    
    private Activity activity;
    
    private void callEachIfActivityIsBound(
        Activity activityCall,
        Observable.Each each
    ) {
        // Compares references, not equals: a stale or different activity, or any call while no
        // activity is stored, sends no notifications.
        if (activityCall == activity) {
            this.eachSubscriber(each);
        }
    }
    
    @Override
    public void activityCreated(Activity activity) {
        // Only a null argument is rejected here; a non-null activity that is not the stored one
        // still passes without notifications.
        if (activity == null) {
            throw new Error("Activity must be set before calling this method");
        }
        
        callEachIfActivityIsBound(activity, (eachActivity) -> {
            ((ActivityBindable) eachActivity).activityCreated(activity);
        });
    }
    
    @Override
    public void activityDestroyed(Activity activity) {
        callEachIfActivityIsBound(activity, (eachActivity) -> {
            ((ActivityBindable) eachActivity).activityDestroyed(activity);
        });
    }
    
    @Override
    public void activityPause(Activity activity) {
        callEachIfActivityIsBound(activity, (eachActivity) -> {
            ((ActivityBindable) eachActivity).activityPause(activity);
        });
    }
    
    @Override
    public void activityResume(Activity activity) {
        callEachIfActivityIsBound(activity, (eachActivity) -> {
            ((ActivityBindable) eachActivity).activityResume(activity);
        });
    }
    
    @Override
    public void activityStart(Activity activity) {
        callEachIfActivityIsBound(activity, (eachActivity) -> {
            ((ActivityBindable) eachActivity).activityStart(activity);
        });
    }
    
    @Override
    public void activityStop(Activity activity) {
        callEachIfActivityIsBound(activity, (eachActivity) -> {
            ((ActivityBindable) eachActivity).activityStop(activity);
        });
    }
    
    /**
     * Replaces the bound activity, so the previous one stops receiving forwarded events.
     */
    public void setActivity(Activity activity){
        this.activity = activity;
    }
}
