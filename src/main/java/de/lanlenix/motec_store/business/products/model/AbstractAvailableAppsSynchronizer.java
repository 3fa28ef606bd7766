/*
 * Turns an asynchronous answer into a refreshed shared app list and subscriber notifications. A
 * subclass does the actual fetch in synchronizeAvailableApps(Callback). The public no-argument
 * method passes it a callback that sends the result to processSynchronizationByAnswer. That method
 * either replaces the list's entries and signals listSynchronized, or signals syncFailure with the
 * answer. Subscribers are cast to AvailableAppsSynchronizerActions.
 */
package de.lanlenix.motec_store.business.products.model;

import de.lanlenix.base_util.util.Callback;
import de.lanlenix.base_util.util.Observable;
import de.lanlenix.motec_store.business.products.data.Answer;
import de.lanlenix.motec_store.business.products.data.AvailableAppsInfoList;

import java.util.Collection;

public abstract class AbstractAvailableAppsSynchronizer
        extends Observable
        implements AvailableAppsSynchronizer {

    private AvailableAppsInfoList availableAppsInfoList;

    public AbstractAvailableAppsSynchronizer(final AvailableAppsInfoList availableAppsInfoList) {
        this.availableAppsInfoList = availableAppsInfoList;
    }

    private void notifySubscribersFailure(final Answer answer) {
        eachSubscriber(subscriber -> ((AvailableAppsSynchronizerActions)subscriber).syncFailure(answer));
    }

    private void syncListAndNotifySubscribers(final Collection appInfoList) {
        // The list is filled before subscribers are told, so a listener that reads it inside
        // listSynchronized sees the new entries.
        availableAppsInfoList.setAll(appInfoList);
        eachSubscriber(subscriber -> ((AvailableAppsSynchronizerActions)subscriber).listSynchronized());
    }

    protected void processSynchronizationByAnswer(final Answer answer) {
        if (answer.isSuccessful()) {
            syncListAndNotifySubscribers((Collection)answer.getValue());
        }
        else {
            notifySubscribersFailure(answer);
        }
    }

    protected abstract void synchronizeAvailableApps(final Callback callback);

    @Override
    public void synchronizeAvailableApps() { synchronizeAvailableApps(result -> processSynchronizationByAnswer((Answer)result)); }
}
