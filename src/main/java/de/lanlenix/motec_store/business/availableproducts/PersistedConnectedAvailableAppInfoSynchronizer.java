/*
 * Adds storage to the connected synchronizer: each successful server response body is saved before
 * it is typed. loadInstance replays the stored list as a synthetic HTTP 200 response through the
 * same typing path. This lets cached apps reach the base synchronizer without a network request.
 */
package de.lanlenix.motec_store.business.availableproducts;

import de.lanlenix.motec_store.business.products.data.Answer;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;

import java.net.HttpURLConnection;
import java.util.Collection;

public abstract class PersistedConnectedAvailableAppInfoSynchronizer extends ConnectedAvailableAppInfoSynchronizer {

    private final AvailableAppsInfoListPersistence availableAppsInfoListPersistence;

    public PersistedConnectedAvailableAppInfoSynchronizer(AvailableAppsInfoList availableAppsInfoList,
                                                          TypedAppInfoConnector appInfoConnector,
                                                          AvailableAppsInfoListPersistence availableAppsInfoListPersistence) {
        super(availableAppsInfoList, appInfoConnector);
        this.availableAppsInfoListPersistence = availableAppsInfoListPersistence;
    }

    public void loadInstance() {
        // This calls the super version on purpose, so the list that was just read is not written
        // back to storage.
        Answer answer = new Answer(
                super.processAnswerOfSynchronizeRequest(
                        new AppInfoResponseData(HttpURLConnection.HTTP_OK,
                                availableAppsInfoListPersistence.allValues())
                )
        );
        processSynchronizationByAnswer(answer);
    }

    @Override
    Collection processAnswerOfSynchronizeRequest(AppInfoResponseData dataObj) {
        // The untyped body is stored first. The typed collection comes from the super call.
        availableAppsInfoListPersistence.setAll((Collection) dataObj.getResponseBody());

        return super.processAnswerOfSynchronizeRequest(dataObj);
    }
}
