/*
 * Base for the Robolectric tests that run the whole app against a local TestStoreServer. Before
 * each test it starts a fresh server and takes the application instance. After each test it stops
 * the server and clears the subscribers of both activities' static bindings. Helpers open the
 * products activity, drive the enter-code dialog through the toolbar menu, register fake installed
 * packages with the shadow package manager, read the list rows as text, and poll the main looper
 * until a condition holds.
 */
package de.lanlenix.motec_store.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import de.lanlenix.android_util.android.ui.activity.ActivityBinding;
import de.lanlenix.base_util.util.Observable;
import de.lanlenix.motec_store.R;
import de.lanlenix.motec_store.android.app.AndroidMotecStoreApp;
import de.lanlenix.motec_store.android.appinstall.AppInstallerActivity;
import de.lanlenix.motec_store.android.products.ProductsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as it joins itself: the application from the manifest, its activities set up by Robolectric,
 * the store server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreAppTest {
    protected TestStoreServer server;
    protected AndroidMotecStoreApp app;

    @Before
    public void startServer() throws Exception {
        server = new TestStoreServer();
        // The cast holds only when the manifest names AndroidMotecStoreApp as the application.
        app = (AndroidMotecStoreApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        // The server must be stopped here because the next test binds the same fixed port.
        server.stop();
        unbindViews();
    }

    /** The activity bindings are static: the views of an app that is gone must not see the next activities. */
    protected static void unbindViews() throws Exception {
        // Reads Observable's private field by reflection, so renaming that field breaks every
        // teardown with NoSuchFieldException.
        Field subscribers = Observable.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        for (ActivityBinding binding : new ActivityBinding[]{ProductsActivity.getActivityBinding(), AppInstallerActivity.getActivityBinding()}) {
            ((Collection) subscribers.get(binding)).clear();
        }
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of idling the main looper and sleeping 10 ms, roughly five
        // seconds, before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs pending main-thread work before the final check, and a condition
        // still false throws AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected ActivityController<ProductsActivity> openProducts() {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // menu exist when this returns.
        return Robolectric.buildActivity(ProductsActivity.class).setup();
    }

    protected static Dialog enterCodeDialog(ProductsActivity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_enter_code, 0);
        return ShadowDialog.getLatestDialog();
    }

    /** Types a code into the enter-code dialog and confirms it with the keyboard's Done. */
    protected static void enterCode(ProductsActivity activity, String code) {
        EditText codeView = enterCodeDialog(activity).findViewById(R.id.input_enter_code);
        codeView.setText(code);
        // The code is confirmed only if the dialog's field reacts to editor actions, since no
        // button is pressed.
        codeView.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    protected void install(String packageName, String label, String versionName) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = versionName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // Setting nonLocalizedLabel lets the label load without a string resource, so the app sees
        // the name exactly as given.
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
    }

    /** The rows the list shows, as "name version state". */
    protected static List<String> rows(ProductsActivity activity) {
        ListView list = activity.findViewById(R.id.list_products);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for position i instead of
            // reusing one.
            View row = list.getAdapter().getView(i, null, list);
            // With one uninstalled catalogue app this gives, for example, "Alpha 1.0.0 Not
            // installed".
            rows.add(text(row, R.id.text_app_name) + " " + text(row, R.id.text_app_version) + " " + text(row, R.id.text_app_state));
        }
        return rows;
    }

    protected static View row(ProductsActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list_products);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
