/*
 * Checks the app's start from end to end. The application that Robolectric creates is expected to
 * have already scheduled a repeating half-day alarm aimed at SynchronizeStoreReceiver and logged
 * that it started it. Opening the products screen with one app in the default catalogue is
 * expected to show the enter-code menu item and a single row marked not installed.
 */
package de.lanlenix.motec_store.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import de.lanlenix.motec_store.R;
import de.lanlenix.motec_store.android.products.ProductsActivity;
import de.lanlenix.motec_store.android.synchronizationinterval.SynchronizeStoreReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends StoreAppTest {

    @Test
    public void startWiresTheAppSchedulesTheSyncAndShowsTheProducts() throws Exception {
        // The alarm is read before any activity is opened, so it must come from the application's
        // own start. If no alarm was scheduled, alarm is null and the next line fails with a
        // NullPointerException.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.getIntervalMs());
        assertEquals(SynchronizeStoreReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Index 0 requires this to be the first message logged under that tag.
        assertEquals("Alert is not running. Starting it.", ShadowLog.getLogsForTag("AndroidIntervalInitiator").get(0).msg);

        // The catalogue is served before the activity is built, so that the request without a code
        // finds this answer and not the server's 404.
        server.catalogue("", 200, "[" + server.app("Alpha", "de.motec_data.alpha", "1.0.0") + "]");
        ProductsActivity activity = openProducts().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_enter_code));
        ListView list = activity.findViewById(R.id.list_products);
        // The list fills after an answer from the local server, so its count is polled instead of
        // read at once.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("[Alpha 1.0.0 Not installed]", rows(activity).toString());
    }
}
