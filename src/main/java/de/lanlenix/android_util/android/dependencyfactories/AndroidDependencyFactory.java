/*
 * Keeps the Android Context given at construction and hands it to subclasses through getContext.
 */
package de.lanlenix.android_util.android.dependencyfactories;

import android.content.Context;

public abstract class AndroidDependencyFactory {

    private Context context;

    public AndroidDependencyFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
