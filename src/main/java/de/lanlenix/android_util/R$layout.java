package de.lanlenix.android_util;

public abstract class R$layout {
    public static final int activity_request_permissions = 2131427358;
}
