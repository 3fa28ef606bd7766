package de.lanlenix.android_util;

public abstract class R$string {
    public static final int hint_permissions_needed = 2131623993;
}
