/*
 * Turns each app's AdvancedAppInfoState into a call on ProductsStateView. It subscribes to
 * ProductsStateModel, and on every change it walks the model's whole state collection, not the
 * collection passed to the callback. For each state it picks a view method by app state and runs
 * it through AvailableAppInfoOfferer, so the view is called only when the list has info for that
 * app.
 */
package de.lanlenix.motec_store.business.products.presenter;

import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;
import de.lanlenix.motec_store.business.products.model.AdvancedAppInfoState;
import de.lanlenix.motec_store.business.products.model.ProductsStateModel;
import de.lanlenix.motec_store.business.products.model.ProductsStateModelActions;
import de.lanlenix.motec_store.business.products.view.ProductsStateView;

import java.util.Collection;

public class ProductsStatePresenter implements ProductsStateModelActions {
    private final ProductsStateView productsStateView;
    private final ProductsStateModel productsStateModel;
    private final AvailableAppInfoOfferer availableAppInfoOfferer;

    public ProductsStatePresenter(ProductsStateModel productsStateModel,
                                  ProductsStateView productsStateView, AvailableAppsInfoList availableAppsInfoList) {
        this.productsStateView = productsStateView;
        productsStateModel.subscribe(this);
        this.productsStateModel = productsStateModel;
        this.availableAppInfoOfferer = new AvailableAppInfoOfferer(availableAppsInfoList);
    }

    private void dispatchStateToView(AdvancedAppInfoState state) {
        AvailableAppInfoAction action = null;
        // READY_TO_UPDATE and READY_TO_INSTALL both report a finished download, and UPDATE_ERROR
        // and INSTALLATION_ERROR both report a failure; any state without a case leaves action
        // null, so nothing is sent to the view.
        switch (state.getAppState()) {
            case UP_TO_DATE:
                // An up-to-date app only needs its id to close its view.
                action = availableAppInfo -> productsStateView.closeView(availableAppInfo.getAppId());
                break;
            case DOWNLOADING:
                action = productsStateView::downloadStarted;
                break;
            case READY_TO_UPDATE:
            case READY_TO_INSTALL:
                action = productsStateView::downloadSucceeded;
                break;
            case UPDATE_AVAILABLE:
                action = productsStateView::productUpdateAvailable;
                break;
            case UPDATE_ERROR:
            case INSTALLATION_ERROR:
                action = productsStateView::downloadFailed;
                break;
        }

        if(action==null) {
            return;
        }

        availableAppInfoOfferer.executeIfAppInfoAvaialbe(state.getAppId(), action);
    }

    private void somethingChanged() {
        for(AdvancedAppInfoState state : (Collection<AdvancedAppInfoState>) productsStateModel.getAdvancedAppInfoStateCollection()) {
            dispatchStateToView(state);
        }
    }

    @Override
    public void productsChanged(Collection advancedAppInfoStates) {
        somethingChanged();
    }
}
