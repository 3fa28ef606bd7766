/*
 * Sends both view interactions to every subscriber of the Observable base, casting each one to
 * RequestPermissionsViewInteractions, so a subscriber of another type fails with
 * ClassCastException when an event fires.
 */
package de.lanlenix.android_util.android.permissioncheck;

import de.lanlenix.android_util.business.permissioncheck.RequestPermissionsViewInteractions;
import de.lanlenix.base_util.util.Observable;

class RequestPermissionsForwarder extends Observable implements RequestPermissionsViewInteractions {

    /**
     * Each callback is built once for each instance and reused for every event.
     */
    private Observable.Each eachRequestForPermissions = subscriber -> ((RequestPermissionsViewInteractions) subscriber).requestForPermissions();
    private final Observable.Each eachPermissionsChanged = subscriber -> ((RequestPermissionsViewInteractions) subscriber).permissionsChanged();

    @Override
    public void permissionsChanged() {
        eachSubscriber(eachPermissionsChanged);
    }

    @Override
    public void requestForPermissions() {
        eachSubscriber(eachRequestForPermissions);
    }
}
