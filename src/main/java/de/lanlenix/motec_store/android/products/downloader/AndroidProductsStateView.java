package de.lanlenix.motec_store.android.products.downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import de.lanlenix.android_util.android.util.IntentUtil;
import de.lanlenix.android_util.android.util.PendingIntentUtil;
import de.lanlenix.motec_store.R;
import de.lanlenix.motec_store.android.products.ProductsActivity;
import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;
import de.lanlenix.motec_store.business.products.view.ProductStateView;
import de.lanlenix.motec_store.business.products.view.ProductsStateView;

/**
 * Shows the download state of each app as an Android notification which opens the {@link ProductsActivity}.
 */
public class AndroidProductsStateView extends ProductsStateView {

    /**
     * Notifications are posted to this channel id, so it must match the one created in the
     * constructor.
     */
    private static final String CHANNEL_ID = "app_downloads";

    private final Context context;
    private final NotificationManager notificationManager;
    private final PendingIntentUtil pendingIntentUtil;

    public AndroidProductsStateView(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.pendingIntentUtil = new PendingIntentUtil(new IntentUtil(context));
        // Creating a channel that already exists is allowed, so constructing this view again is
        // harmless. Android keeps the importance of an existing channel.
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
    }

    @Override
    protected ProductStateView createProductDownloadView(AvailableAppInfo availableAppInfo) {
        // Each app gets one notification, and each new state replaces the previous one. Two app
        // ids with the same hash code would share a notification.
        final int notificationId = availableAppInfo.getAppId().hashCode();

        return new ProductStateView(availableAppInfo) {
            private void showNotification(int textId) {
                // Reusing notificationId replaces this app's earlier notification instead of
                // adding another. Auto-cancel removes it when it is tapped.
                notificationManager.notify(notificationId, new Notification.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setContentTitle(getAvailableAppInfo().getAppName())
                        .setContentText(context.getString(textId))
                        .setContentIntent(pendingIntentUtil.createActivityPendingIntent(ProductsActivity.class, notificationId))
                        .setAutoCancel(true)
                        .build());
            }

            @Override
            public void closeView() {
                // Removes only this app's notification; other apps keep theirs.
                notificationManager.cancel(notificationId);
            }

            @Override
            public void showDownloadFailed() {
                showNotification(R.string.notification_download_failed);
            }

            @Override
            public void showDownloadStarted() {
                showNotification(R.string.notification_download_started);
            }

            @Override
            public void showInstallationAvailable() {
                showNotification(R.string.notification_installation_available);
            }

            @Override
            public void showUpdateAvailable() {
                showNotification(R.string.notification_update_available);
            }
        };
    }
}
