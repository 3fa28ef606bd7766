/*
 * Extends the business-layer Permissions.Permission with an isGranted query on the Android side.
 */
package de.lanlenix.android_util.android.permissioncheck;

import de.lanlenix.android_util.business.permissioncheck.Permissions;

public class AndroidPermission extends Permissions.Permission {
    public boolean isGranted() {
        throw null;
    }
}
