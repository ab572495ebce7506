package com.sysaria.sdk.external.dialog;

/**
 * Arguments of DialogHost that its templates read.
 */
public class BundleKeys {

    /** The dialog offers a close control. */
    public static final String KEY_CLOSABLE = "closable";

    /** The step must be completed before the game goes on. */
    public static final String KEY_REQUIRED = "required";

    /** The template offers a way back to the login page. */
    public static final String KEY_SHOW_BACK = "showBack";

    /** Opened from the floating menu. */
    public static final String KEY_FROM_FLOAT_VIEW = "fromFloatView";
}
