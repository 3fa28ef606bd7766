/*
 * Two view-side hooks: one reports that permissions changed, and the other starts a permission
 * request.
 */
package de.lanlenix.android_util.business.permissioncheck;

public interface RequestPermissionsViewInteractions {
    void permissionsChanged();

    void requestForPermissions();
}
