// Stand-in for the MSA OAID SDK (MdidSdkHelper), written for this project; it holds only the
// members the project calls.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Stable per device: a name-based UUID of the ANDROID_ID.
        final String oaid = UUID.nameUUIDFromBytes(
                (androidId == null ? "" : androidId).getBytes(StandardCharsets.UTF_8)).toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Always reports support; the real SDK can answer false on devices without it.
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        }).start();
        // 1008614: the result arrives asynchronously through the listener.
        return 1008614;
    }
}
