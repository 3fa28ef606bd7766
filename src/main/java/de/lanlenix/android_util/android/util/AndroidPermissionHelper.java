/*
 * Answers whether the app currently holds a given Android permission, checked against the context
 * passed at construction.
 */
package de.lanlenix.android_util.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * A helper which can be used to verify if android permissions are granted
 */
public class AndroidPermissionHelper {
    
    private Context context;
    
    public AndroidPermissionHelper(Context context) {
        this.context = context;
    }
    
    private boolean isPermissionDenied(String permission) {
        // Any result other than PERMISSION_GRANTED counts as denied, so isPermissionGranted is
        // true only for an exact grant.
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) != PackageManager.PERMISSION_GRANTED;
    }
    
    public boolean isPermissionGranted(String permission) {
        return !isPermissionDenied(permission);
    }
}
