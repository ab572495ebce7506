/*
 * Shows a message as a short Android toast in the given context.
 */
package com.sysaria.sdk.external.widget;

import android.content.Context;
import android.widget.Toast;

public class RGToast {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
