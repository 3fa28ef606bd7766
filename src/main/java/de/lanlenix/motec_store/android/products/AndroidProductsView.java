/*
 * Implements the business layer's products view on a single-instance ProductsActivity that may or
 * may not be on screen at the time. Data pushed in, the app information list and the product code,
 * is cached in fields. The cached data is replayed into the activity when it is created or
 * resumed, and passed on through makeActivityAction when it changes. User actions flow the other
 * way: on bind, this view's forwarder subscribes to the activity's forwarder, and it unsubscribes
 * on unbind. This forwarder relays the actions to every ProductsViewActions subscribed here.
 */
package de.lanlenix.motec_store.android.products;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import de.lanlenix.android_util.android.ui.activity.ActivityBinding;
import de.lanlenix.android_util.android.ui.activity.BindableActivity;
import de.lanlenix.android_util.android.ui.activity.SingleInstanceActivityView;
import de.lanlenix.motec_store.R;
import de.lanlenix.motec_store.business.products.data.Answer;
import de.lanlenix.motec_store.business.products.data.ResponseType;
import de.lanlenix.motec_store.business.products.view.ProductsView;
import de.lanlenix.motec_store.business.products.view.ProductsViewActions;
import de.lanlenix.motec_store.business.products.view.ProductsViewActionsForwarder;

import java.util.ArrayList;
import java.util.Collection;

public class AndroidProductsView extends SingleInstanceActivityView implements ProductsView {

    private final ProductsViewActionsForwarder productsViewActionsForwarder = new ProductsViewActionsForwarder();
    private final Context context;
    /**
     * A raw Collection; ProductsActivity casts each element to AdvancedAppInfoState.
     */
    private Collection appInformationList = new ArrayList();
    /**
     * Volatile, so a value written on another thread is seen when updateAppInformation reads it
     * later; it starts empty, which the code dialog shows as no code entered.
     */
    private volatile String productCode = "";
    public AndroidProductsView(Context application) {
        super(application, ProductsActivity.class);
        this.context = application;
    }

    /**
     * Replays both cached values into the activity, so a newly created or resumed instance shows
     * the latest data.
     */
    private void updateAppInformation(ProductsActivity activity) {
        activity.setAppInformationList(appInformationList);
        activity.setProductCode(productCode);
    }

    @Override
    protected void bindActivity(BindableActivity activity) {
        // The base class hands over a BindableActivity; the cast expects the ProductsActivity
        // class given to the constructor, and this holds for every overload below.
        bindActivity((ProductsActivity) activity);
    }

    protected void bindActivity(ProductsActivity activity) {
        activity.subscribe(productsViewActionsForwarder);
    }

    @Override
    protected ActivityBinding getActivityBinding() {
        return ProductsActivity.getActivityBinding();
    }

    @Override
    protected void onActivityCreated(BindableActivity activity) {
        onActivityCreated((ProductsActivity) activity);
    }

    protected void onActivityCreated(ProductsActivity activity) {
        // Subscribers are notified that the view opened first, and then the cached data is pushed.
        productsViewActionsForwarder.viewOpened();
        updateAppInformation(activity);
    }

    @Override
    protected void onActivityResume(BindableActivity activity) {
        onActivityResume((ProductsActivity) activity);
    }

    protected void onActivityResume(ProductsActivity activity) {
        // Every resume asks subscribers for a refresh, then re-applies whatever data is cached
        // now.
        productsViewActionsForwarder.refreshViewRequest();
        updateAppInformation(activity);
    }

    @Override
    public void openApp(String appId) {
        // The launch intent is null when the package has no launchable activity or is not
        // installed; nothing happens then.
        makeActivityAction(activity -> {
            final PackageManager pm = activity.getPackageManager();
            final Intent intent = pm.getLaunchIntentForPackage(appId);
            if (intent != null) {
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void setAppInformation(Collection appInformationList) {
        // Stored before the activity action, so an activity created later still gets it through
        // updateAppInformation.
        this.appInformationList = appInformationList;
        makeActivityAction(activity -> updateAppInformation((ProductsActivity) activity));
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void setProductsCode(String productCode) {
        this.productCode = productCode;
        makeActivityAction(activity -> ((ProductsActivity) activity).setProductCode(productCode));
    }

    @Override
    public void showError(Answer answer) {
        // A FATAL response shows the "not readable" message and every other type shows the general
        // error message; the toast uses the context given to the constructor.
        makeActivityAction(activity -> Toast.makeText(context, answer.getResponseType().equals(ResponseType.FATAL)
                ? R.string.error_answer_not_readable : R.string.error_answer_error, Toast.LENGTH_LONG).show());
    }

    @Override
    public void subscribe(Object o) {
        // Untyped overload; an argument that is not a ProductsViewActions throws
        // ClassCastException.
        subscribe((ProductsViewActions) o);
    }

    @Override
    public void subscribe(ProductsViewActions productsViewActions) {
        productsViewActionsForwarder.subscribe(productsViewActions);
    }

    @Override
    protected void unbindActivity(BindableActivity activity) {
        unbindActivity((ProductsActivity) activity);
    }

    protected void unbindActivity(ProductsActivity activity) {
        activity.unSubscribe(productsViewActionsForwarder);
    }
}
