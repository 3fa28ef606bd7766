package de.lanlenix.motec_store.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import de.lanlenix.motec_store.android.app.AndroidMotecStoreApp;
import de.lanlenix.motec_store.android.products.ProductsActivity;

import org.junit.Test;

import java.lang.reflect.Method;

public class BackgroundTest extends StoreAppTest {

    @Test
    public void syncAlarmFetchesOnlyWhenTheCacheTimeHasRunOut() throws Exception {
        server.catalogue("", 200, "[" + server.app("Alpha", "de.motec_data.alpha", "1.0.0") + "]");
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        // Fires the scheduled alarm's pending intent directly instead of waiting for its time.
        shadowOf(alarmManager).peekNextScheduledAlarm().operation.send();
        waitFor(() -> server.catalogueRequests.get() == 1);

        // Fired again within the cache time: no second catalogue request may follow.
        shadowOf(alarmManager).peekNextScheduledAlarm().operation.send();
        // Gives a stray fetch time to happen before the count is checked again.
        Thread.sleep(300);
        waitFor(() -> server.catalogueRequests.get() == 1);
    }

    @Test
    public void codeProductListAndSyncTimeComeBackAfterARestart() throws Exception {
        server.catalogue("", 200, "[]");
        server.catalogue("CODE1", 200, "[" + server.app("Alpha", "de.motec_data.alpha", "1.0.0") + "]");
        ProductsActivity activity = openProducts().get();
        enterCode(activity, "CODE1");
        waitFor(() -> rows(activity).size() == 1);

        // Simulates a restart: a new application object is attached to the same base context, so
        // it reads the same stored data.
        unbindViews();
        AndroidMotecStoreApp restarted = new AndroidMotecStoreApp();
        // attachBaseContext is protected, hence the reflection.
        Method attach = AndroidMotecStoreApp.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, app.getBaseContext());
        ProductsActivity reopened = openProducts().get();

        assertEquals("CODE1", restarted.getAvailableAppsSynchronizer().getCurrentAppInfoCode());
        waitFor(() -> rows(reopened).size() == 1);
        assertEquals("[Alpha 1.0.0 Not installed]", rows(reopened).toString());
        // Still 2, one for the empty code and one for CODE1, so the rows after the restart came
        // from stored data rather than a new fetch.
        assertEquals(2, server.catalogueRequests.get());
    }
}
