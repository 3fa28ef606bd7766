package de.lanlenix.android_util;

public abstract class R$id {
    public static final int button_request_for_permissions = 2131230824;
}
