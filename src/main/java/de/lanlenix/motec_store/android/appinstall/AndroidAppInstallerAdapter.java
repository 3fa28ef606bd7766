/*
 * Drives AppInstallerActivity from outside it by turning install and uninstall requests into
 * actions. An action runs at once on a live activity; if none is usable, it is parked in
 * pendingAction while the activity is started or brought to the front. The lifecycle callbacks
 * bind the activity, run the parked action on resume, and finish the activity whenever the closed
 * flag is set. Activity events pass through one forwarder, and the constructor subscribes a
 * listener to it so that a finished install or uninstall closes the view.
 */
package de.lanlenix.motec_store.android.appinstall;

import android.content.Context;

import de.lanlenix.android_util.android.ui.activity.ActivityAction;
import de.lanlenix.android_util.android.ui.activity.ActivityBinding;
import de.lanlenix.android_util.android.ui.activity.BindableActivity;
import de.lanlenix.android_util.android.ui.activity.SingleInstanceActivityView;
import de.lanlenix.base_util.util.Interactable;
import de.lanlenix.motec_store.business.appinstall.AppInstallerListener;
import de.lanlenix.motec_store.business.appinstall.AppInstallerListenerForwarder;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class AndroidAppInstallerAdapter extends SingleInstanceActivityView implements Interactable {

    private final AppInstallerListenerForwarder appInstallerViewActionsForwarder = new AppInstallerListenerForwarder();
    /**
     * Starts true, so an activity created before any request finishes at once; each request sets
     * it false and closeView sets it true again.
     */
    private final AtomicBoolean closed = new AtomicBoolean(true);
    /**
     * Holds at most one action, so a second request made before the activity resumes replaces the
     * first.
     */
    private volatile ActivityAction pendingAction;

    public AndroidAppInstallerAdapter(Context context) {
        super(context, AppInstallerActivity.class);
        appInstallerViewActionsForwarder.subscribe(new AppInstallerListener() {
            @Override
            public void appInstalled() {
                closeView();
            }

            @Override
            public void appUninstalled() {
                closeView();
            }
        });
    }


    @Override
    protected void bindActivity(BindableActivity activity) {
        bindActivity((AppInstallerActivity) activity);
    }

    protected void bindActivity(AppInstallerActivity activity) {
        super.bindActivity(activity);
        // Subscribing here and unsubscribing in unbindActivity routes only the bound activity's
        // events to this adapter's listeners.
        activity.subscribe(appInstallerViewActionsForwarder);
    }

    public void closeView() {
        closed.set(true);
        AppInstallerActivity appInstallerActivity = (AppInstallerActivity) getActivity();
        // When no usable activity is bound, finishing is skipped here; the closed flag then makes
        // onActivityCreated or onActivityResume finish it later.
        if (viewInitialised() && appInstallerActivity != null && !appInstallerActivity.isDestroyed() && !appInstallerActivity.isFinishing()) {
            appInstallerActivity.finish();
        }
    }

    @Override
    protected ActivityBinding getActivityBinding() {
        return AppInstallerActivity.getActivityBinding();
    }


    public void installApp(File appPath) {
        makeActivityActionStartIfNecessary(activity -> ((AppInstallerActivity) activity).installApp(appPath.getAbsolutePath()));
    }

    protected void makeActivityActionStartIfNecessary(ActivityAction activityAction) {
        // Cleared first so the lifecycle callbacks caused by starting the activity do not finish
        // it.
        closed.set(false);
        AppInstallerActivity appInstallerActivity = (AppInstallerActivity) getActivity();
        boolean initialised = viewInitialised();
        boolean activityActive = appInstallerActivity != null && !appInstallerActivity.isFinishing() && !appInstallerActivity.isDestroyed();
        if (initialised && activityActive) {
            makeActivityAction(activityAction);
        } else {
            pendingAction = activityAction;
            startViewOrBringExistingToFront();
        }
    }

    @Override
    protected void onActivityCreated(BindableActivity activity) {
        onActivityCreated((AppInstallerActivity) activity);
    }

    protected void onActivityCreated(AppInstallerActivity activity) {
        super.onActivityCreated(activity);
        if (closed.get()) {
            activity.finish();
        }
    }

    @Override
    protected void onActivityResume(BindableActivity activity) {
        onActivityResume((AppInstallerActivity) activity);
    }

    protected void onActivityResume(AppInstallerActivity activity) {
        // The action is copied to a local and cleared before it runs, so it runs only once even if
        // the activity resumes again.
        ActivityAction temp = pendingAction;
        if (temp != null) {
            pendingAction = null;
            temp.runAction(activity);
        }
        if (closed.get()) {
            activity.finish();
        }
    }

    @Override
    protected void unbindActivity(BindableActivity activity) {
        unbindActivity((AppInstallerActivity) activity);
    }

    protected void unbindActivity(AppInstallerActivity activity) {
        super.unbindActivity(activity);
        activity.unSubscribe(appInstallerViewActionsForwarder);
    }

    @Override
    public void subscribe(Object o) {
        appInstallerViewActionsForwarder.subscribe(o);
    }

    public void uninstallApp(String packageName) {
        makeActivityActionStartIfNecessary(activity -> ((AppInstallerActivity) activity).uninstallApp(packageName));
    }
}
