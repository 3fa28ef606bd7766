/*
 * Callback run with the AvailableAppInfo found for an app id.
 */
package de.lanlenix.motec_store.business.products.presenter;

import de.lanlenix.motec_store.business.products.data.AvailableAppInfo;

public interface AvailableAppInfoAction {
    void execute(AvailableAppInfo availableAppInfo);
}
