package de.lanlenix.android_util.business.permissioncheck;

/**
 * Only a namespace for Permission; it has no members of its own.
 */
public abstract class Permissions {

    /*
    Abstraction of an individual permission; AndroidPermission implements it for Android permissions.
     */
    public abstract static class Permission {
    }
}
