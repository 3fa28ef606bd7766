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
        getBindingVorActivity().activityDestroyed(this);
        
        isRunning = false;
    }
    
    protected abstract ActivityBinding getBindingVorActivity();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        getBindingVorActivity().setActivity(this);
        getBindingVorActivity().activityCreated(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        getBindingVorActivity().activityPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        getBindingVorActivity().activityResume(this);
        
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        getBindingVorActivity().activityStart(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        getBindingVorActivity().activityStop(this);
    }
    
}
