/*
 * Keeps a map from app id to AdvancedAppInfoState, pairing each AdvancedAppInfo from ProductsModel
 * with a download state from AppDownloaderPool. The constructor subscribes to both sources and
 * builds the map once. After that, each products change or downloader list change reruns
 * updateList. updateList adds or updates entries for listed apps, drops entries for apps no longer
 * listed, and notifies subscribers only when something differed.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.base_util.util.Observable;
import de.lanlenix.motec_store.business.products.data.AdvancedAppInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ProductsStateModel extends Observable implements ProductsModelActions, ListChangedListener {
    private AppDownloaderPool appDownloaderPool;
    private final ProductsModel productsModel;
    /**
     * Keyed by app id and declared raw, so reads are cast to AdvancedAppInfoState.
     */
    private final Map advancedAppInfoStateMap = new HashMap<>();

    public ProductsStateModel(AppDownloaderPool appDownloaderPool, ProductsModel productsModel) {
        this.appDownloaderPool = appDownloaderPool;
        this.productsModel = productsModel;
        productsModel.subscribe(this);
        appDownloaderPool.subscribe(this);
        updateList();
    }

    private void downloaderPoolListChanged() {
        updateList();
    }

    /**
     * The checks run in order, so a running download outranks an error and an error outranks an
     * available file; if none holds, the state is NOT_AVAILABLE.
     */
    private DownloadState getDownloadState(String appId) {
        if (appDownloaderPool.isDownloading(appId)) {
            return DownloadState.DOWNLOADING;
        } else if (appDownloaderPool.hasError(appId)) {
            return DownloadState.ERROR;
        } else if (appDownloaderPool.isFileAvailable(appId)) {
            return DownloadState.AVAILABLE;
        }
        return DownloadState.NOT_AVAILABLE;
    }

    /**
     * Returns true when a new entry is added or when changeToState yields a state not equal to the
     * current one; an equal state leaves the map untouched, so updateList can skip notifying.
     */
    private boolean updateAdvancedAppInfoIfDifferent(String appId, AdvancedAppInfo advancedAppInfo) {
        AdvancedAppInfoState currentState = (AdvancedAppInfoState) advancedAppInfoStateMap.get(appId);
        if(currentState==null) {
            advancedAppInfoStateMap.put(appId, new AdvancedAppInfoState(advancedAppInfo, getDownloadState(appId)));
            return true;
        }

        AdvancedAppInfoState newState = currentState.changeToState(advancedAppInfo,
                getDownloadState(appId));

        if(!currentState.equals(newState)) {
            advancedAppInfoStateMap.put(appId, newState);
            return true;
        } else {
            return false;
        }
    }

    /**
     * leftApps starts as every known id, and each id still listed by the products model is taken
     * out of it, leaving only ids to drop; e.g. map holds a,b and the model lists b,c, so a is
     * removed, c is added and subscribers are notified. synchronized makes calls from the two
     * sources run one at a time on this instance.
     */
    private synchronized void updateList() {
        HashSet leftApps = new HashSet(advancedAppInfoStateMap.keySet());
        boolean somethingChanged = false;
        for (AdvancedAppInfo advancedAppInfo : (Collection<AdvancedAppInfo>) productsModel.getAdvancedAppInfoCollection()) {
            String appId = advancedAppInfo.getAppId();
            leftApps.remove(appId);
            somethingChanged |= updateAdvancedAppInfoIfDifferent(appId, advancedAppInfo);
        }
        for (String appId : (HashSet<String>) leftApps) {
            advancedAppInfoStateMap.remove(appId);
        }
        if (somethingChanged || !leftApps.isEmpty()) {
            eachSubscriber((eachApp) -> {
                ((ProductsStateModelActions) eachApp).productsChanged(advancedAppInfoStateMap.values());
            });
        }
    }

    /**
     * Returns the map's live values view, so it reflects later updates.
     */
    public Collection getAdvancedAppInfoStateCollection() {
        return advancedAppInfoStateMap.values();
    }

    @Override
    public void listChanged(Collection currentDownloads) {
        downloaderPoolListChanged();
    }

    @Override
    public void productsChanged(Collection infoList) {
        updateList();
    }

    public void subscribe(ProductsStateModelActions productsStateModelActions) {
        super.subscribe(productsStateModelActions);
    }
}
