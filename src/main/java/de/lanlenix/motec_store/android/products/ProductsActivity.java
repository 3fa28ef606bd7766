/*
 * Shows the apps of a product in a single-choice list, with toolbar items for share, delete and
 * launch that act on the selected row. A dialog lets the user view, type, share or import a
 * product code. Every user action goes out through productsViewActionsForwarder, which the owning
 * view subscribes to when it binds, and data comes in through setAppInformationList and
 * setProductCode. A code can also be imported from an HTML file, picked in a document chooser or
 * handed in by an intent, once read-storage permission is confirmed. ProductsCodeExtractor pulls
 * the code out and it is sent as a new-code request.
 */
package de.lanlenix.motec_store.android.products;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import de.lanlenix.android_util.android.ui.activity.ActivityBinding;
import de.lanlenix.android_util.android.ui.activity.BindableActivity;
import de.lanlenix.android_util.android.util.AndroidPermissionHelper;
import de.lanlenix.base_util.util.Interactable;
import de.lanlenix.motec_store.R;
import de.lanlenix.motec_store.business.products.model.AdvancedAppInfoState;
import de.lanlenix.motec_store.business.products.view.ProductsViewActions;
import de.lanlenix.motec_store.business.products.view.ProductsViewActionsForwarder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ProductsActivity extends BindableActivity implements Interactable {
    private static final String TAG = ProductsActivity.class.getSimpleName();
    /**
     * Static, so every instance shares it; the view side reaches it through getActivityBinding().
     */
    private static ActivityBinding activityBinding = new ActivityBinding();
    private final ProductsViewActionsForwarder productsViewActionsForwarder = new ProductsViewActionsForwarder();
    /**
     * Stays null until the first setAppInformationList call, and each call rebuilds it rather than
     * editing it.
     */
    private ArrayList<ProductsItemView> productsItemViewList;
    private ListView listView;
    private ArrayAdapter productsadapter;
    private MenuItem shareItem;
    private MenuItem deleteItem;
    private MenuItem launchItem;
    /**
     * Position of the selected row, or -1 for none; the adapter uses it to draw that row as
     * active.
     */
    private int lastActivitatedPosition = -1;
    private AlertDialog alertDialog;
    /**
     * URI or path string from the latest handled intent. It is kept across the permission request
     * so the result callback can finish the import, and it is cleared when permission is refused.
     */
    private String fileLocation;
    private String productCode;

    public static ActivityBinding getActivityBinding() {
        return activityBinding;
    }

    @Override
    protected ActivityBinding getBindingForActivity() {
        return activityBinding;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // 555 is the request code used by requestForFile, so only results from that file picker
        // are handled here.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            handleIntent(resultData);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        // The toolbar and the list must exist before updateToolBar runs, because it reads both.
        initiateToolbar();
        initiateListView();
        updateToolBar();

        // The launching intent may itself carry a file to import.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Later intents delivered to a running instance are handled the same way as the launching
        // one.
        handleIntent(newIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 is the code sent by RequestPermissionToReadFile. Only the first result is checked,
        // and it must be the read-storage permission and granted. An empty result counts as a
        // refusal.
        if (requestCode == 200) {
            boolean permissionsCorrect = grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (permissionsCorrect) {
                handleIntendedFile();
            }else{
                Toast.makeText(this, R.string.error_import_not_allowed, Toast.LENGTH_LONG).show();
                cancelImportCodeByFile();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Toolbar visibility depends on the checked row and whether its app is installed, so both
        // are refreshed on resume.
        updateAdapter();
        updateToolBar();
    }

    public void setAppInformationList(Collection appInformationList) {
        // Every element must be an AdvancedAppInfoState, or the cast throws.
        productsItemViewList = new ArrayList<>(appInformationList.size());
        for (Object installedPackage : appInformationList) {
            productsItemViewList.add(new ProductsItemView((AdvancedAppInfoState) installedPackage, productsViewActionsForwarder));
        }
        // Sorting uses lower-cased names, so "alpha" comes before "Beta"; a plain compare would
        // put "Beta" first, because 'B' sorts before 'a'. toLowerCase uses the default locale.
        Collections.sort(productsItemViewList,
                (o1, o2) -> o1.getAppInfo().getAppName().toLowerCase().compareTo(o2.getAppInfo().getAppName().toLowerCase()));
        updateAdapter();
    }

    public void setProductCode(String productCode) {
        // Only stored here; it is read when the code dialog opens.
        this.productCode = productCode;
    }

    @Override
    public void subscribe(Object o) {
        subscribe((ProductsViewActions) o);
    }

    public void subscribe(ProductsViewActions productsViewActions) {
        productsViewActionsForwarder.subscribe(productsViewActions);
    }

    public void unSubscribe(ProductsViewActions productsViewActions) {
        productsViewActionsForwarder.unSubscribe(productsViewActions);
    }

    private void cancelImportCodeByFile() {
        fileLocation = null;
    }

    private String extractCodeOutOfFile(File file) {
        ProductsCodeExtractor codeExtractor = new ProductsCodeExtractor();
        return codeExtractor.getCodeOutOfFile(file);
    }

    private void newCodeRequested(String newCode) {
        productsViewActionsForwarder.requestNewAppInfoCode(newCode);
    }

    private String extractCodeOutOfInputStream(InputStream openInputStream) {
        ProductsCodeExtractor codeExtractor = new ProductsCodeExtractor();
        return codeExtractor.getOutOfInputStream(openInputStream);
    }

    private void handleIntendedFile() {
        String productsCode;
        // Null means there is nothing to import, for example after a refused permission cleared
        // it.
        if (fileLocation == null) {
            return;
        }
        if (fileLocation.startsWith("content:")) {
            try {
                productsCode = extractCodeOutOfInputStream(getContentResolver().openInputStream(Uri.parse(fileLocation)));
            } catch (FileNotFoundException e) {
                // A missing document is reported the same way as a file with no code.
                productsCode = null;
            }
        } else {
            productsCode = extractCodeOutOfFile(new File(fileLocation.replaceAll("^(file|content):(//)?", "")));
        }
        if (productsCode != null) {
            requestChangeCode(productsCode);
        } else {
            Toast.makeText(this,R.string.error_no_product_key_in_file, Toast.LENGTH_LONG).show();
        }
    }

    private void handleIntent(Intent intent) {
        // Stored before the check, so fileLocation always reflects the latest intent.
        fileLocation = intent.getDataString();
        // A launcher intent has action MAIN and no data, so nothing is imported. A picker result
        // with no action but a content: URI goes through the second branch.
        if ((Intent.ACTION_VIEW.equals(intent.getAction()))
                || (intent.getAction() == null && fileLocation != null && (fileLocation.startsWith("file:") | fileLocation.startsWith("content:")))) {
            prepareHandleIncommingFile();
        }
    }

    private boolean hasNoPermissionToReadFile() {
        boolean hasNoPermission = false;
        // Runtime permissions exist only from Android 6 (M); on older versions the permission is
        // treated as already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AndroidPermissionHelper permissionHelper = new AndroidPermissionHelper(this);
            if (!permissionHelper.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                hasNoPermission = true;
            }
        }
        return hasNoPermission;
    }

    private void initiateListView() {
        listView = findViewById(R.id.list_products);
        // Each row is drawn by its ProductsItemView, which gets the recycled convertView and
        // whether its position is the selected one.
        productsadapter = new ArrayAdapter<ProductsItemView>(this, R.layout.item_product_info) {
            @Override
            public @NonNull
            View getView(int position, View convertView, @NonNull ViewGroup parent) {
                ProductsItemView productsItemView = getItem(position);
                productsItemView.setView(parent, convertView, lastActivitatedPosition == position);
                Log.d(TAG, "Get view running on pos " + position);
                return productsItemView.getView();
            }
        };
        listView.setAdapter(productsadapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the selected row again unchecks it, while tapping any other row checks it.
            // For example, with row 2 selected, a tap on 2 leaves no checked item and the position
            // becomes -1; a tap on 3 instead makes the position 3.
            listView.setItemChecked(position, lastActivitatedPosition != position);
            lastActivitatedPosition = listView.getCheckedItemCount() <= 0 ? -1 : position;
            updateToolBar();
            // The refresh redraws the rows, so the active-row look follows
            // lastActivitatedPosition.
            updateAdapter();
        });
        updateAdapter();
    }

    private void initiateToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_products_view);
        Menu menu = toolbar.getMenu();
        menu.findItem(R.id.action_refresh).setOnMenuItemClickListener(item -> {
            productsViewActionsForwarder.synchronizeAvailableApps();
            return true;
        });
        shareItem = menu.findItem(R.id.action_share);
        shareItem.setOnMenuItemClickListener(item -> {
            // The tap is ignored when no row is checked; otherwise keyAt(0) takes the one checked
            // position of the single-choice list.
            if (listView.getCheckedItemCount() <= 0) {
                return true;
            }
            ProductsItemView productsItemView = (ProductsItemView) listView.getAdapter().getItem(listView.getCheckedItemPositions().keyAt(0));
            productsViewActionsForwarder.shareApp(productsItemView.getAppInfo());
            return true;
        });
        menu.findItem(R.id.action_enter_code).setOnMenuItemClickListener(item -> {
            openEnterCodeDialog();
            return true;
        });

        deleteItem = menu.findItem(R.id.action_delete);
        // Delete and launch are only visible for installed apps (see updateToolBar), and they pass
        // the app ID rather than the whole app info.
        deleteItem.setOnMenuItemClickListener(item -> {
            if (listView.getCheckedItemCount() <= 0) {
                return true;
            }
            ProductsItemView productsItemView = (ProductsItemView) listView.getAdapter().getItem(listView.getCheckedItemPositions().keyAt(0));
            productsViewActionsForwarder.uninstallApp(productsItemView.getAppInfo().getAppId());
            return true;
        });

        launchItem = menu.findItem(R.id.action_launch);
        launchItem.setOnMenuItemClickListener(item -> {
            if (listView.getCheckedItemCount() <= 0) {
                return true;
            }
            ProductsItemView productsItemView = (ProductsItemView) listView.getAdapter().getItem(listView.getCheckedItemPositions().keyAt(0));
            productsViewActionsForwarder.openApp(productsItemView.getAppInfo().getAppId());
            return true;
        });
    }

    private void openEnterCodeDialog() {
        final View dialogView = getLayoutInflater().inflate(R.layout.prompt_insert_code, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final TextView productsCodeView = dialogView.findViewById(R.id.text_product_code);
        final EditText codeView = dialogView.findViewById(R.id.input_enter_code);
        View shareCodeView = dialogView.findViewById(R.id.action_share_code);
        View importCodeView = dialogView.findViewById(R.id.action_import_code);
        // The label shows a placeholder while no code is set. The input is pre-filled with the
        // current code and selected, so typing replaces it.
        productsCodeView.setText("".equals(productCode) ? getString(R.string.text_code_no_code_entered) : productCode);
        codeView.setText(productCode);
        codeView.selectAll();

        // Accepts Done or an Enter key press, the down event only, then submits the code and
        // closes the dialog; returning false keeps the default handling.
        codeView.setOnEditorActionListener((v, code, event) -> {
            // event is null when the action comes from the soft keyboard
            if (code == EditorInfo.IME_ACTION_DONE
                    || code == KeyEvent.KEYCODE_ENTER
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                newCodeRequested(codeView.getText().toString());
                // alertDialog is assigned further down, before show, so it is set by the time any
                // listener can run.
                alertDialog.cancel();
            }
            Log.d(TAG, "Ime action : " + code);
            return false;
        });
        codeView.setOnKeyListener((v, keyCode, event) -> {
            Log.w(TAG, "KeyCode=" + keyCode);
            return false;
        });
        shareCodeView.setOnClickListener((view) -> {
            productsViewActionsForwarder.requestShareCode();
            alertDialog.cancel();
        });
        importCodeView.setOnClickListener((listener) -> {
            // The file picker starts an activity for a result, and the import carries on in
            // onActivityResult.
            requestForFile();
            alertDialog.cancel();
        });
        // Back and outside taps do not close the dialog; OK submits the typed text, even if it is
        // unchanged.
        builder.setCancelable(false)
                .setPositiveButton(R.string.button_ok, (dialog, which) -> newCodeRequested(codeView.getText().toString()))
                .setNegativeButton(R.string.button_cancel, (dialog, which) -> dialog.cancel());
        alertDialog = builder.create();
        alertDialog.show();
        codeView.requestFocus();
    }

    private void prepareHandleIncommingFile() {
        // When permission must first be requested, the import waits for
        // onRequestPermissionsResult.
        if (hasNoPermissionToReadFile()) {
            RequestPermissionToReadFile();
        } else {
            handleIntendedFile();
        }
    }

    private void RequestPermissionToReadFile() {
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(permission, 200);
    }

    private void requestChangeCode(String newCode) {
        productsViewActionsForwarder.requestNewAppInfoCode(newCode);
        Log.d(TAG, "found match: " + newCode);
        Toast.makeText(this, getString(R.string.successful_imported_key, newCode), Toast.LENGTH_LONG).show();
    }

    private void requestForFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only HTML documents are offered, which is the markup ProductsCodeExtractor searches.
        intent.setType("text/html");
        startActivityForResult(intent, 555);
    }

    private void updateAdapter() {
        // The adapter only exists after initiateListView, so earlier calls do nothing.
        if (productsadapter == null) {
            return;
        }
        productsadapter.clear();
        productsadapter.addAll(productsItemViewList);
        productsadapter.notifyDataSetChanged();
    }

    private void updateToolBar() {
        // Share needs only a selection, while delete and launch also need the selected app to be
        // installed.
        final boolean isElementSelected = listView.getCheckedItemCount() > 0;
        boolean isElementInstalled = false;
        if (isElementSelected) {
            ProductsItemView productsItemView = (ProductsItemView) listView.getAdapter().getItem(listView.getCheckedItemPositions().keyAt(0));
            isElementInstalled = productsItemView.getAppInfo().isInstalled();
        }
        shareItem.setVisible(isElementSelected);
        deleteItem.setVisible(isElementInstalled);
        launchItem.setVisible(isElementInstalled);
    }

}
