package de.lanlenix.motec_store.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import de.lanlenix.motec_store.R;
import de.lanlenix.motec_store.android.products.ProductsActivity;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

public class NotificationTest extends StoreAppTest {

    private String notificationText(String appId) {
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(appId.hashCode());
        return notification == null ? null
                : notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void downloadAndUpdateStatesAreNotifiedAndCancelledWhenUpToDate() throws Exception {
        install("de.motec_data.beta", "Beta", "1.0.0");
        String alpha = server.app("Alpha", "de.motec_data.alpha", "1.0.0");
        String gamma = server.app("Gamma", "de.motec_data.gamma", "1.0.0", "apk".getBytes(), "other".getBytes());
        // Rows sort as Alpha, Beta, Gamma. Beta is installed at 1.0.0 and offered at 1.1.0, so it
        // gets an update notification. Gamma's checksum bytes differ, so its download fails.
        server.catalogue("", 200, "[" + alpha + "," + gamma + "," + server.app("Beta", "de.motec_data.beta", "1.1.0") + "]");
        ProductsActivity activity = openProducts().get();
        waitFor(() -> "Beta: Update available".equals(notificationText("de.motec_data.beta")));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("de.motec_data.beta".hashCode());
        // Tapping the notification opens ProductsActivity.
        assertEquals(ProductsActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Holds back the APK response, so "Download started" can be seen before "Ready to install"
        // replaces it.
        server.apkHold = new CountDownLatch(1);
        row(activity, 0).findViewById(R.id.button_app_action).performClick();
        waitFor(() -> "Alpha: Download started".equals(notificationText("de.motec_data.alpha")));
        server.apkHold.countDown();
        waitFor(() -> "Alpha: Ready to install".equals(notificationText("de.motec_data.alpha")));

        row(activity, 2).findViewById(R.id.button_app_action).performClick();
        waitFor(() -> "Gamma: Download failed".equals(notificationText("de.motec_data.gamma")));

        // Beta is now offered at its installed version, so it becomes up to date and its
        // notification must be cancelled.
        server.catalogue("", 200, "[" + alpha + "," + gamma + "," + server.app("Beta", "de.motec_data.beta", "1.0.0") + "]");
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        waitFor(() -> notificationText("de.motec_data.beta") == null);
        assertNull(notificationText("de.motec_data.beta"));
    }
}
