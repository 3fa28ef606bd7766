package de.lanlenix.android_util.business.permissioncheck;

/*
Abstraction of an individual permission; AndroidPermission implements it for Android permissions.
 */
public abstract class Permissions$Permission {
}
