// Stand-in for the MSA OAID SDK (MdidSdk), written for this project; it holds only the members the
// project calls.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdk {

    public MdidSdk() {
    }

    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.InitSdk(context, false, listener);
    }
}
