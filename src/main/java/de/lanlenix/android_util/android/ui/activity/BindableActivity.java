/*
 * Activity that reports each of its lifecycle callbacks to the binding supplied by the subclass,
 * always after the framework callback has run.
 */
package de.lanlenix.android_util.android.ui.activity;

import android.os.Bundle;

/**
 * Activity which adds activity lifecycle information to an ActivityBinding.
 */
public abstract class BindableActivity extends MotecActivity {
    
    private volatile boolean isRunning = false;
    
    @Override
    public void finish() {
        super.finish();
        // Destruction is reported here when finish() is called, not from onDestroy.
        getBindingForActivity().activityDestroyed(this);
        
        isRunning = false;
    }
    
    protected abstract ActivityBinding getBindingForActivity();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        // Binding comes first because the binding forwards only events from the stored activity;
        // in the reverse order the created event would be dropped.
        getBindingForActivity().setActivity(this);
        getBindingForActivity().activityCreated(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        getBindingForActivity().activityPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        getBindingForActivity().activityResume(this);
        
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        getBindingForActivity().activityStart(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        getBindingForActivity().activityStop(this);
    }
    
}
