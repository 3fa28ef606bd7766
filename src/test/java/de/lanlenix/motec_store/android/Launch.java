package de.lanlenix.motec_store.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.lanlenix.motec_store.android.app.AndroidMotecStoreApp;
import de.lanlenix.motec_store.android.products.ProductsActivity;
import de.lanlenix.motec_store.business.products.data.Answer;
import de.lanlenix.motec_store.business.products.model.AvailableAppsSynchronizerActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Opens the app as a user does, with Robolectric as its Android host: the application from the manifest,
 * its launcher activity, and prints the rows the screen shows once the catalogue has loaded.
 * Not a test: the README's start command runs it beside the store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void open() throws Exception {
        AndroidMotecStoreApp app = (AndroidMotecStoreApp) RuntimeEnvironment.getApplication();
        // Counted down on success and on failure, so the wait ends on any answer.
        CountDownLatch synchronized_ = new CountDownLatch(1);
        // Subscribes before the activity is built, so the first sync result cannot be missed.
        app.getAvailableAppsSynchronizer().subscribe(new AvailableAppsSynchronizerActions() {
            @Override
            public void listSynchronized() {
                synchronized_.countDown();
            }

            @Override
            public void syncFailure(Answer answer) {
                System.out.println("The store server answered: " + answer.getResponseType());
                synchronized_.countDown();
            }
        });
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        // After 30 seconds without an answer it prints a note and still shows the rows it has.
        if (!synchronized_.await(30, TimeUnit.SECONDS)) {
            System.out.println("The store server did not answer");
        }
        // Runs the updates posted to the main looper, so the list holds the synchronized rows
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Motec Store");
        for (String row : StoreAppTest.rows(activity)) {
            System.out.println("  " + row);
        }
    }
}
