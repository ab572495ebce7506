/*
 * Obtains the device OAID by initialising the MdidSdkHelper SDK and passes it to one registered
 * AppIdsUpdater. getDeviceIds starts the SDK and turns its return code into isSupportOaid. When
 * the SDK invokes OnSupport on identifierListener, the id is stored and the updater is notified.
 * Register the updater with setAppIdsUpdater before calling getDeviceIds, or these notifications
 * are dropped. An unsupported device or a missing supplier is reported to the updater as an empty
 * string.
 */
package com.sysaria.sdk.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.sysaria.sdk.base.SGameLog;

public class MiitHelper {
    private static final String TAG = "MiitHelper";

    private AppIdsUpdater listener;
    private boolean isSupportOaid;
    private String oaid;

    /**
     * Eagerly created singleton, so the stored id, support flag and updater are shared by every
     * caller of getInstance.
     */
    private static MiitHelper instance = new MiitHelper();

    private MiitHelper() {
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

    private int CallFromReflect(Context cxt)
    {
        return MdidSdkHelper.InitSdk(cxt, true, identifierListener);
    }

    private int directCall(Context cxt)
    {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, identifierListener);  //立即调用
    }


    /**
     * A null supplier sends an empty id and leaves the stored state untouched. Otherwise the id
     * and flag are saved before the updater runs, so getOaid and isSupportOaid already return the
     * new values inside the callback.
     */
    IIdentifierListener identifierListener = new IIdentifierListener() {
        @Override
        public void OnSupport(boolean isSupport, IdSupplier _supplier) {
            if (_supplier == null)
            {
                if (listener != null) {
                    listener.OnIdsAvalid("");
                }
                return;
            }
            String oaid = _supplier.getOAID();
            isSupportOaid = isSupport;
            MiitHelper.this.oaid = oaid;
            SGameLog.e(TAG, "oaid: "+oaid);
            if (listener != null) {
                listener.OnIdsAvalid(oaid);
            }
        }
    };

    public static MiitHelper getInstance() {
        return instance;
    }

    public void getDeviceIds(Context ctx) {
        long start = System.currentTimeMillis();
        int errCode = CallFromReflect(ctx);
        long cost = System.currentTimeMillis() - start;
        // Only 1008614 sets the flag to true. A code outside this chain, such as 0, leaves
        // isSupportOaid at its previous value, which is false on first use.
        if (errCode == 1008612) {
            Log.e(TAG, "get oaid 不支持的设备");
            isSupportOaid = false;
        } else if (errCode == 1008613) {
            Log.e(TAG, "get oaid 加载配置文件出错");
            isSupportOaid = false;
        } else if (errCode == 1008611) {
            Log.e(TAG, "get oaid 不支持的设备厂商");
            isSupportOaid = false;
        } else if (errCode == 1008614) {
            Log.e(TAG, "get oaid 获取接口是异步的");
            isSupportOaid = true;
        } else if (errCode == 1008615) {
            Log.e(TAG, "get oaid 反射调用出错");
            isSupportOaid = false;
        }
        Log.e(TAG, "return value: " + String.valueOf(errCode));
        Log.e(TAG, "isSupportOaid: " + isSupportOaid);

        // An unsupported result sends the empty id straight away rather than waiting for
        // OnSupport.
        if (!isSupportOaid) {
            if (listener != null) {
                listener.OnIdsAvalid("");
            }
        }
    }

    public String getOaid() {
        return oaid;
    }

    public boolean isSupportOaid() {
        return isSupportOaid;
    }

    public void setAppIdsUpdater(AppIdsUpdater _listener) {
        listener = _listener;
    }
}
