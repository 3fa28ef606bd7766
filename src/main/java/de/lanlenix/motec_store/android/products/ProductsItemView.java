package de.lanlenix.motec_store.android.products;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.lanlenix.motec_store.R;
import de.lanlenix.motec_store.business.products.model.AdvancedAppInfoState;
import de.lanlenix.motec_store.business.products.model.AppState;
import de.lanlenix.motec_store.business.products.view.ProductsViewActionsForwarder;

/**
 * One row of the products list.
 */
public class ProductsItemView {
    private final AdvancedAppInfoState appInfo;
    private final ProductsViewActionsForwarder productsViewActionsForwarder;
    private View view;

    public ProductsItemView(AdvancedAppInfoState appInfo, ProductsViewActionsForwarder productsViewActionsForwarder) {
        this.appInfo = appInfo;
        this.productsViewActionsForwarder = productsViewActionsForwarder;
    }

    /**
     * Builds the version line. Not installed gives the new version, e.g. "1.1.0". Installed and
     * updatable gives "1.0.0 → 1.1.0". Otherwise it gives only the installed version.
     */
    private String createVersionText() {
        String installedVersion = String.format("%d.%d.%d", appInfo.getMajorVersion(), appInfo.getMinorVersion(), appInfo.getPatchVersion());
        String newVersion = String.format("%d.%d.%d", appInfo.getNewMajorVersion(), appInfo.getNewMinorVersion(), appInfo.getNewPatchVersion());
        if (!appInfo.isInstalled()) {
            return newVersion;
        }
        return appInfo.isUpdatable() ? installedVersion + " → " + newVersion : installedVersion;
    }

    public AdvancedAppInfoState getAppInfo() {
        return appInfo;
    }

    public View getView() {
        return view;
    }

    /**
     * A recycled convertView keeps whatever the previous row set, so every field below is written
     * each time.
     */
    public void setView(ViewGroup parent, View convertView, boolean activated) {
        view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_info, parent, false);
        AppState appState = appInfo.getAppState();
        ((ImageView) view.findViewById(R.id.image_app_picture))
                .setImageDrawable(appInfo.getPicture() instanceof Drawable ? (Drawable) appInfo.getPicture() : null);
        ((TextView) view.findViewById(R.id.text_app_name)).setText(appInfo.getAppName());
        ((TextView) view.findViewById(R.id.text_app_version)).setText(createVersionText());
        ((TextView) view.findViewById(R.id.text_app_state))
                .setText(view.getResources().getStringArray(R.array.app_states)[appState.ordinal()]);
        Button actionButton = view.findViewById(R.id.button_app_action);
        // Both ready states get the install label; every other state gets the download label.
        boolean readyToInstall = appState == AppState.READY_TO_INSTALL || appState == AppState.READY_TO_UPDATE;
        actionButton.setText(readyToInstall ? R.string.button_install : R.string.button_download);
        // INVISIBLE rather than GONE keeps the button's space, so row layout does not shift
        // between states.
        actionButton.setVisibility(appState == AppState.UP_TO_DATE || appState == AppState.DOWNLOADING ? View.INVISIBLE : View.VISIBLE);
        // The click goes to startDownload whatever the label says.
        actionButton.setOnClickListener(v -> productsViewActionsForwarder.startDownload(appInfo.getAppId()));
        // Marks the selected row.
        view.setActivated(activated);
    }
}
