/*
 * Looks up an app id in an AvailableAppsInfoList and runs the given action only when an entry
 * exists.
 */
package de.lanlenix.motec_store.business.products.presenter;

import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;

public class AvailableAppInfoOfferer {
    private final AvailableAppsInfoList availableAppsInfoList;

    public AvailableAppInfoOfferer(AvailableAppsInfoList availableAppsInfoList) {
        this.availableAppsInfoList = availableAppsInfoList;
    }

    public void executeIfAppInfoAvaialbe(String appId, AvailableAppInfoAction action) {
        AvailableAppInfo availableAppInfo = (AvailableAppInfo) availableAppsInfoList.get(appId);
        // An unknown id skips the action silently, so an action is never handed null.
        if(availableAppInfo!=null) {
            action.execute(availableAppInfo);
        }
    }
}
