package de.lanlenix.motec_store.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import de.lanlenix.motec_store.R;
import de.lanlenix.motec_store.android.appinstall.AppInstallerActivity;
import de.lanlenix.motec_store.android.products.ProductsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class InstallTest extends StoreAppTest {

    private ActivityController<AppInstallerActivity> startedInstaller() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppInstallerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppInstallerActivity.class, intent).setup();
    }

    /** The status intent of the committed session, with the status PackageInstaller fills in. */
    private Intent statusIntent(int status) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppInstallerActivity.SESSION_API_PACKAGE_INSTALLED, intent.getAction());
        return intent.putExtra(PackageInstaller.EXTRA_STATUS, status);
    }

    private File apkFile() {
        // The APK is stored under the app id, without an extension, in the "apks" external files
        // directory.
        return new File(app.getExternalFilesDir("apks"), "de.motec_data.alpha");
    }

    @Test
    public void rowButtonDownloadsThenInstallsTheApk() throws Exception {
        byte[] apk = "the apk".getBytes();
        // Passing the same bytes twice lets the checksum match, so the download succeeds.
        server.catalogue("", 200, "[" + server.app("Alpha", "de.motec_data.alpha", "1.0.0", apk, apk) + "]");
        ProductsActivity activity = openProducts().get();
        waitFor(() -> rows(activity).size() == 1);

        row(activity, 0).findViewById(R.id.button_app_action).performClick();
        waitFor(() -> rows(activity).get(0).endsWith("Ready to install"));
        assertEquals("the apk", Files.readString(apkFile().toPath()));

        row(activity, 0).findViewById(R.id.button_app_action).performClick();
        ActivityController<AppInstallerActivity> installer = startedInstaller();
        PackageInstaller packageInstaller = app.getPackageManager().getPackageInstaller();
        // The first session is the one to fail.
        int sessionId = packageInstaller.getAllSessions().get(0).getSessionId();
        shadowOf(packageInstaller).setSessionFails(sessionId);
        installer.newIntent(statusIntent(PackageInstaller.STATUS_FAILURE));
        // With no status message, the reason is formatted with null as its second argument.
        assertEquals(activity.getString(R.string.installation_failed) + " " + activity.getString(R.string.installation_fail_reason, PackageInstaller.STATUS_FAILURE, null),
                ShadowToast.getTextOfLatestToast());
        assertTrue(installer.get().isFinishing());

        row(activity, 0).findViewById(R.id.button_app_action).performClick();
        installer = startedInstaller();
        // The failed session is still listed, so the second attempt is at index 1.
        sessionId = packageInstaller.getAllSessions().get(1).getSessionId();
        shadowOf(packageInstaller).setSessionSucceeds(sessionId);
        installer.newIntent(statusIntent(PackageInstaller.STATUS_SUCCESS));
        assertEquals(activity.getString(R.string.installation_succeeded), ShadowToast.getTextOfLatestToast());
        assertTrue(installer.get().isFinishing());
    }

    @Test
    public void wrongChecksumEndsInTheErrorStateWithoutFile() throws Exception {
        // The bytes and the checksum source differ, so the checksum check fails.
        server.catalogue("", 200, "[" + server.app("Alpha", "de.motec_data.alpha", "1.0.0", "the apk".getBytes(), "another apk".getBytes()) + "]");
        ProductsActivity activity = openProducts().get();
        waitFor(() -> rows(activity).size() == 1);

        row(activity, 0).findViewById(R.id.button_app_action).performClick();

        waitFor(() -> rows(activity).get(0).endsWith("Installation failed"));
        // A download that fails its checksum leaves no file behind.
        assertFalse(apkFile().exists());
    }

    @Test
    public void deleteAsksAndroidToUninstallTheSelectedApp() throws Exception {
        install("de.motec_data.beta", "Beta", "1.0.0");
        server.catalogue("", 200, "[]");
        ProductsActivity activity = openProducts().get();
        waitFor(() -> rows(activity).size() == 1);
        ListView list = activity.findViewById(R.id.list_products);
        // Delete acts on the selected row, so a row is selected first.
        list.performItemClick(row(activity, 0), 0, 0);

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);

        ActivityController<AppInstallerActivity> installer = startedInstaller();
        // The installer activity asks Android to uninstall through ACTION_DELETE and waits for the
        // result.
        Intent delete = shadowOf(installer.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.fromParts("package", "de.motec_data.beta", null), delete.getData());
        // A RESULT_OK from the uninstall dialog finishes the installer activity.
        shadowOf(installer.get()).receiveResult(delete, Activity.RESULT_OK, null);
        assertTrue(installer.get().isFinishing());
    }
}
