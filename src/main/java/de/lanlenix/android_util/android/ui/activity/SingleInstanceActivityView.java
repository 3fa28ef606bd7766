/*
 * Drives a view shown by a single BindableActivity of a given class, tracking that instance
 * through a listener subscribed to the subclass's ActivityBinding. Start and resume record the
 * instance as startedActivity, and stop and destroy clear it only if it is that same instance.
 * Start marks the view initialised and destroy clears that flag, which decides whether
 * startViewOrBringExistingToFront opens a fresh activity or reorders the existing one to the
 * front. Subclasses supply the binding and the resume hook and may override the other empty hooks.
 */
package de.lanlenix.android_util.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.lanlenix.base_util.logger.Log;

/**
 * Same as {@link ActivityView} but with added lifecycle hooks that assume only one activity instance exists.
 */
public abstract class SingleInstanceActivityView extends ActivityView {
    
    private static final String TAG = SingleInstanceActivityView.class.getCanonicalName();
    
    private boolean isViewInitialized = false;
    private Context context;
    /**
     * Non-null from start or resume until stop or destroy; while it holds a live activity the
     * launch method does nothing.
     */
    private volatile Activity startedActivity = null;
    private Class viewActivityClass;
    
    /**
     * Each overridden callback casts to BindableActivity, so a binding that reports any other
     * Activity type throws ClassCastException.
     */
    private ActivityBindable activityBindable = new ActivityBindable() {
        @Override
        public void activityCreated(Activity activity) {
            activityCreated((BindableActivity) activity);
        }
        
        public void activityCreated(BindableActivity activity) {
            setActivity(activity);
            
            Log.d(TAG, "Activity created" + activity);
            
            bindActivity(activity);
            onActivityCreated(activity);
        }
        
        @Override
        public void activityDestroyed(Activity activity) {
            activityDestroyed((BindableActivity) activity);
        }
        
        public void activityDestroyed(BindableActivity activity) {
            // Cleared so the next launch takes the new-task, clear-top path instead of reordering.
            isViewInitialized = false;
            
            unbindActivity(activity);
            unsetStartedActivity(activity);
            onActivityDestroyed(activity);
            
            Log.d(TAG, "Activity destroyed" + activity);
            unsetStartedActivity(activity);
            
            // Detached last, so the hooks above can still reach the activity through getActivity.
            setActivity(null);
        }
        
        @Override
        public void activityPause(Activity activity) {
            activityPause((BindableActivity) activity);
        }
        
        public void activityPause(BindableActivity activity) {
            Log.d(TAG, "Activity Pause" + activity);
            onActivityPause(activity);
        }
        
        @Override
        public void activityResume(Activity activity) {
            activityResume((BindableActivity) activity);
            
        }
        
        public void activityResume(BindableActivity activity) {
            startedActivity = activity;
            Log.d(TAG, "Activity Resume" + activity);
            
            onActivityResume(activity);
        }
        
        @Override
        public void activityStart(Activity activity) {
            activityStart((BindableActivity) activity);
        }
        
        public void activityStart(BindableActivity activity) {
            Log.d(TAG, "activityStart" + activity);
            
            setActivity(activity);
            startedActivity = activity;
            
            initializeActivity(activity);
            // Set only after initializeActivity returns, and kept across stop and start until
            // destroy.
            isViewInitialized = true;
            
            onActivityStart(activity);
        }
        
        @Override
        public void activityStop(Activity activity) {
            activityStop((BindableActivity) activity);
        }
        
        public void activityStop(BindableActivity activity) {
            Log.d(TAG, "Activity Stop" + activity);
            // Stop leaves the view initialised, so a later launch reorders this stopped activity
            // to the front.
            unsetStartedActivity(activity);
            onActivityStop(activity);
        }
    };
    
    public SingleInstanceActivityView(
        Context context,
        Class viewActivityClass
    ) {
        this.context = context;
        this.viewActivityClass = viewActivityClass;
        
        // Subscribed at construction, so events arrive as soon as the binding has an activity
        // stored.
        getActivityBinding().subscribe(activityBindable);
    }
    
    private void initializeActivity(BindableActivity activity) {
    }
    
    private void unsetStartedActivity(BindableActivity activity) {
        // The identity check keeps a late callback from an older instance from clearing a newer
        // one.
        if (startedActivity == activity) {
            startedActivity = null;
        }
    }
    
    protected void bindActivity(BindableActivity activity) {
    
    }
    
    protected abstract ActivityBinding getActivityBinding();
    
    protected void onActivityCreated(BindableActivity activity) {
    }
    
    protected void onActivityDestroyed(BindableActivity activity) {
    }
    
    protected void onActivityPause(BindableActivity activity) {
    }
    
    protected abstract void onActivityResume(BindableActivity activity);
    
    protected void onActivityStart(BindableActivity activity) {
    }
    
    protected void onActivityStop(BindableActivity activity) {
    }
    
    protected void startViewOrBringExistingToFront() {
        
        Log.d(TAG, "bring to front isStarted=" + startedActivity);
        
        // An activity that exists and is not destroyed counts as already shown, so nothing is
        // launched.
        if (startedActivity != null && !startedActivity.isDestroyed()) {
            return;
        }
        
        startedActivity = null;
        
        Intent intent = new Intent(context, viewActivityClass);
        
        int flags;
        
        // Example: after start then stop, startedActivity is null but the view is initialised,
        // giving NEW_TASK | REORDER_TO_FRONT; after destroy the flag is false, giving NEW_TASK |
        // CLEAR_TOP and a fresh subscription.
        if (!viewInitialised()) {
            Log.d(TAG, "create new activity");
            flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            flags |= Intent.FLAG_ACTIVITY_CLEAR_TOP;
            
            getActivityBinding().subscribe(activityBindable);
        } else {
            Log.d(TAG, "Bring current to front");
            flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            flags |= Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
        }
        
        intent.addFlags(flags);
        context.startActivity(intent);
    }
    
    protected void unbindActivity(BindableActivity activity) {
    
    }
    
    public boolean viewInitialised() {
        return this.isViewInitialized;
    }
}
