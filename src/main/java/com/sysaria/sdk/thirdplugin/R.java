package com.sysaria.sdk.thirdplugin;

public final class R {
    private R() { /* do not instantiate. */ }
}
