/*
 * Screen that asks for permissions: both its button and the permission result callback are
 * forwarded through a RequestPermissionsForwarder to the objects passed to subscribe. Pressing
 * back shows a hint toast instead of leaving, and on resume each component in the permission view
 * list is refreshed.
 */
package de.lanlenix.android_util.android.permissioncheck;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import de.lanlenix.android_util.R;
import de.lanlenix.android_util.android.ui.activity.ActivityBinding;
import de.lanlenix.android_util.android.ui.activity.BindableActivity;
import de.lanlenix.base_util.util.Interactable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class RequestPermissionsActivity extends BindableActivity implements Interactable {

    /**
     * The static initializer creates a single binding, and getBindingForActivity returns it to
     * every instance.
     */
    private static ActivityBinding binding;

    // todo: wie kann hier die abhängigkeit umgedreht werden?
    static {
        binding = new ActivityBinding();
    }

    private Collection permissionViewComponents = new ArrayList();
    private RequestPermissionsForwarder requestPermissionsForwarder = new RequestPermissionsForwarder();

    private Toast permissionNeededToast;

    private void notifyPermissionsChanged() {
        requestPermissionsForwarder.permissionsChanged();
    }

    @Override
    protected ActivityBinding getBindingForActivity() {
        return binding;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity stays open; the toast is created in
        // onCreate, which runs before any back press.
        permissionNeededToast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_permissions);
        ((Button) findViewById(R.id.button_request_for_permissions))
                .setOnClickListener(view -> requestPermissionsForwarder.requestForPermissions());
        permissionNeededToast = Toast.makeText(getApplicationContext(), getString(R.string.hint_permissions_needed), Toast.LENGTH_LONG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Subscribers are notified only for request code 42 with a non-empty result array. A
        // cancelled request delivers empty arrays and is ignored, and the grant results themselves
        // are not checked here.
        if (requestCode == 42 && grantResults.length > 0) {
            notifyPermissionsChanged();
        }
    }

    @Override
    public void subscribe(Object o) {
        requestPermissionsForwarder.subscribe(o);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Iterator it = permissionViewComponents.iterator();
             it.hasNext(); ) {
            ((PermissionViewComponent) it.next()).refresh();
        }
    }
}
