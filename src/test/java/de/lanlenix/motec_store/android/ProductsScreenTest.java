package de.lanlenix.motec_store.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import de.lanlenix.motec_store.R;
import de.lanlenix.motec_store.android.products.ProductsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ProductsScreenTest extends StoreAppTest {

    private void clickMenu(ProductsActivity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    private void select(ProductsActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list_products);
        // The position is also passed as the row id.
        list.performItemClick(row(activity, position), position, position);
    }

    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the shared text.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private ProductsActivity openWithRows(int count) throws InterruptedException {
        ProductsActivity activity = openProducts().get();
        waitFor(() -> rows(activity).size() == count);
        return activity;
    }

    @Test
    public void productListMergesCatalogueAndInstalledVendorAppsSortedByName() throws Exception {
        // Four apps are installed, but only three rows are expected: Beta test and
        // com.example.other do not appear.
        install("de.motec_data.beta", "Beta", "1.0.0");
        install("com.motecdata.gamma", "gamma", "2.0.0");
        install("de.motec_data.beta.test", "Beta test", "1.0.0");
        install("com.example.other", "Other", "1.0.0");
        server.catalogue("", 200, "[" + server.app("Beta", "de.motec_data.beta", "1.1.0") + ","
                + server.app("Alpha", "de.motec_data.alpha", "1.0.0") + "]");

        ProductsActivity activity = openWithRows(3);
        // Installed apps can be listed before the catalogue is merged, so it waits for Beta's
        // update arrow.
        waitFor(() -> rows(activity).get(1).contains("→"));

        assertEquals("[Alpha 1.0.0 Not installed, Beta 1.0.0 → 1.1.0 Update available, gamma 2.0.0 Up to date]",
                rows(activity).toString());
        // Waits until the row's image has been replaced by a loaded bitmap 4 pixels wide.
        waitFor(() -> ((ImageView) row(activity, 0).findViewById(R.id.image_app_picture)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) row(activity, 0).findViewById(R.id.image_app_picture)).getDrawable()).getBitmap().getWidth() == 4);
    }

    @Test
    public void refreshFetchesAgainWithinTheCacheTime() throws Exception {
        server.catalogue("", 200, "[" + server.app("Alpha", "de.motec_data.alpha", "1.0.0") + "]");
        ProductsActivity activity = openWithRows(1);
        server.catalogue("", 200, "[" + server.app("Alpha", "de.motec_data.alpha", "1.0.0") + ","
                + server.app("Beta", "de.motec_data.beta", "3.0.0") + "]");

        clickMenu(activity, R.id.action_refresh);

        waitFor(() -> rows(activity).size() == 2);
    }

    @Test
    public void enteredCodeIsKeptAndItsCatalogueShown() throws Exception {
        server.catalogue("", 200, "[]");
        server.catalogue("CODE1", 200, "[" + server.app("Alpha", "de.motec_data.alpha", "1.0.0") + "]");
        ProductsActivity activity = openWithRows(0);

        Dialog dialog = enterCodeDialog(activity);
        ((EditText) dialog.findViewById(R.id.input_enter_code)).setText("CODE1");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> rows(activity).size() == 1);
        // The code is stored in the "AppCodePersistence:v1" preferences under "code".
        assertEquals("CODE1", app.getSharedPreferences("AppCodePersistence:v1", 0).getString("code", null));
        // Reopening the dialog shows the stored code.
        EditText codeView = enterCodeDialog(activity).findViewById(R.id.input_enter_code);
        assertEquals("CODE1", codeView.getText().toString());
    }

    @Test
    public void enteredCodeShowsTheServersErrorOrAnUnreadableAnswer() throws Exception {
        server.catalogue("", 200, "[]");
        // UNKNOWN has no catalogue on the server, so it yields the error answer. GARBLED answers
        // with HTML, so it yields the unreadable answer.
        server.catalogue("GARBLED", 200, "<html>no catalogue</html>");
        ProductsActivity activity = openWithRows(0);

        enterCode(activity, "UNKNOWN");
        waitFor(() -> activity.getString(R.string.error_answer_error).equals(ShadowToast.getTextOfLatestToast()));

        enterCode(activity, "GARBLED");
        waitFor(() -> activity.getString(R.string.error_answer_not_readable).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareCodeOpensAChooserWithTheCode() throws Exception {
        server.catalogue("", 200, "[]");
        server.catalogue("CODE1", 200, "[]");
        ProductsActivity activity = openWithRows(0);
        enterCode(activity, "CODE1");
        // Two requests: one at startup for the empty code and one for CODE1.
        waitFor(() -> server.catalogueRequests.get() == 2);

        enterCodeDialog(activity).findViewById(R.id.action_share_code).performClick();

        // The shared text is the "product-info-code:" marker, a newline, then the code.
        assertEquals("product-info-code:\nCODE1", sharedText(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void importCodeReadsTheCodeOfTheChosenFile() throws Exception {
        server.catalogue("", 200, "[]");
        server.catalogue("FROMFILE", 200, "[" + server.app("Alpha", "de.motec_data.alpha", "1.0.0") + "]");
        File file = File.createTempFile("code", ".html");
        // In the file, a <br> separates the marker from the code.
        Files.writeString(file.toPath(), "<html>\n<body>product-info-code:<br>FROMFILE</body>\n</html>\n");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ProductsActivity activity = openWithRows(0);

        enterCodeDialog(activity).findViewById(R.id.action_import_code).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, ProductsActivity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertEquals(activity.getString(R.string.successful_imported_key, "FROMFILE"), ShadowToast.getTextOfLatestToast());
        waitFor(() -> rows(activity).size() == 1);
    }

    @Test
    public void openedHtmlFileWithoutCodeOrPermissionIsRefused() throws Exception {
        server.catalogue("", 200, "[]");
        File file = File.createTempFile("nocode", ".html");
        // The marker comes after </body>, so no code is found in the file.
        Files.writeString(file.toPath(), "<html>\n<body>\n</body>\n<p>product-info-code:<br>TOOLATE</p>\n</html>\n");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));

        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class, view).setup().get();
        // Denying storage permission for request 200 refuses the import.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.error_import_not_allowed), ShadowToast.getTextOfLatestToast());

        // With the permission granted, a second activity reads the file and finds no code.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(ProductsActivity.class, view).setup();
        assertEquals(activity.getString(R.string.error_no_product_key_in_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAppOpensAChooserWithItsNameAndApk() throws Exception {
        server.catalogue("", 200, "[" + server.app("Alpha", "de.motec_data.alpha", "1.0.0") + "]");
        ProductsActivity activity = openWithRows(1);

        select(activity, 0);
        clickMenu(activity, R.id.action_share);

        // The shared text is the app name, a newline, then the APK URL on the server.
        assertEquals("Alpha\n" + TestStoreServer.BASE + "/apks/de.motec_data.alpha.apk", sharedText(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void launchStartsTheSelectedInstalledApp() throws Exception {
        install("de.motec_data.beta", "Beta", "1.0.0");
        ComponentName main = new ComponentName("de.motec_data.beta", "de.motec_data.beta.Main");
        // The package manager must resolve a launcher activity for the package, or launch has
        // nothing to start.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        server.catalogue("", 200, "[]");
        ProductsActivity activity = openWithRows(1);

        select(activity, 0);
        clickMenu(activity, R.id.action_launch);

        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        // The delete action is offered for a selected installed app.
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).isVisible());
    }
}
