package de.lanlenix.android_util.android.permissioncheck;

/*
Base for view components that need a specific permission to be granted to work
 */
public class PermissionViewComponent {
    private AndroidPermission permission;

    /**
     * The only place the permission is queried, so refresh and any future callers see the same
     * check.
     */
    private void updatePermissionState() {
        permission.isGranted();
    }


    /*
    Re-checks the permission state, e.g. in case the user has revoked the permission in the meantime
     */
    public void refresh() {
        updatePermissionState();
    }
}
