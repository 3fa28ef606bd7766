package de.lanlenix.motec_store.android;

import static org.junit.Assert.assertEquals;

import de.lanlenix.android_util.R;
import de.lanlenix.android_util.android.permissioncheck.RequestPermissionsActivity;
import de.lanlenix.android_util.business.permissioncheck.RequestPermissionsViewInteractions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {

    @Test
    public void buttonBackAndResultReachTheSubscribers() {
        RequestPermissionsActivity activity = Robolectric.buildActivity(RequestPermissionsActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        activity.subscribe(new RequestPermissionsViewInteractions() {
            @Override
            public void permissionsChanged() {
                calls.add("permissionsChanged");
            }

            @Override
            public void requestForPermissions() {
                calls.add("requestForPermissions");
            }
        });

        activity.findViewById(R.id.button_request_for_permissions).performClick();
        // Back press reaches no subscriber; it only shows the hint toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.hint_permissions_needed), ShadowToast.getTextOfLatestToast());
        // Only request code 42 reaches the subscribers; 41 is ignored. A grant result of 0 is
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(41, new String[]{"p"}, new int[]{0});
        activity.onRequestPermissionsResult(42, new String[]{"p"}, new int[]{0});

        // Order matters: the button call comes before the permission result.
        assertEquals("[requestForPermissions, permissionsChanged]", calls.toString());
    }
}
