/*
 * Wraps an AvailableAppsSynchronizer so that its app info code is stored under the key "code". On
 * construction the stored value is loaded into the wrapped instance. Each setAppInfoCode first
 * updates the wrapped instance and then persists the code it reports. All other calls go straight
 * to the wrapped synchronizer.
 */
package de.lanlenix.motec_store.business.products.persistence;

import de.lanlenix.android_util.business.persistence.InstancePersistence;
import de.lanlenix.android_util.business.persistence.Persistence;
import de.lanlenix.motec_store.business.products.model.AvailableAppsSynchronizer;
import de.lanlenix.motec_store.business.products.model.AvailableAppsSynchronizerActions;

public class AvailableAppSynchronizerPersistence extends InstancePersistence implements  AvailableAppsSynchronizer{
    private final AvailableAppsSynchronizer availableAppsSynchronizer;

    public AvailableAppSynchronizerPersistence(Persistence persistence, AvailableAppsSynchronizer instance) {
        super(persistence);
        this.availableAppsSynchronizer = instance;
        load();
    }

    @Override
    public String getCurrentAppInfoCode() {
        return availableAppsSynchronizer.getCurrentAppInfoCode();
    }

    @Override
    protected void loadInstance() {
        // A missing or empty stored code is skipped, leaving the wrapped synchronizer's own code
        // in place.
        String code = getString("code");
        if(code==null || "".equals(code)) {
            return;
        }
        availableAppsSynchronizer.setAppInfoCode(code);
    }

    @Override
    protected void persistInstance() {
        putString("code", availableAppsSynchronizer.getCurrentAppInfoCode());
    }

    @Override
    public void setAppInfoCode(String s) {
        availableAppsSynchronizer.setAppInfoCode(s);
        // Persisting after the set ensures the stored value is the code the wrapped instance now
        // reports.
        persist();
    }

    @Override
    public void subscribe(Object o) {
        // Casts and delegates, so a listener of any other type fails with ClassCastException.
        subscribe((AvailableAppsSynchronizerActions)o);
    }

    public void subscribe(AvailableAppsSynchronizerActions availableAppsSynchronizerActions) {
        availableAppsSynchronizer.subscribe(availableAppsSynchronizerActions);
    }

    @Override
    public void synchronizeAvailableApps() {
        availableAppsSynchronizer.synchronizeAvailableApps();
    }
}
