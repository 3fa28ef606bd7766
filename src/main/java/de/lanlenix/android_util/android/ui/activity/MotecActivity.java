/*
 * Base activity that looks up the system input method service before the framework onCreate runs.
 */
package de.lanlenix.android_util.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

public abstract class MotecActivity extends Activity {
    
    private InputMethodManager inputMethodManager;
    
    private void initializeKeyboardManager() {
        inputMethodManager = (InputMethodManager) getSystemService(
            Context.INPUT_METHOD_SERVICE
        );
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, so subclasses that call super first, such as
        // BindableActivity, already have the field set.
        initializeKeyboardManager();
        super.onCreate(savedInstanceState);
    }
}
