// Stand-in for the ipaynow payment plugin (IpaynowPlugin), written for this project; it holds only
// the members the project calls. Like the real service it reports a payment as unpaid unless a
// test has switched it to paid with setPaidForTest.
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {

    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();

    public static String lastPayParams;

    private static volatile boolean paidForTest;

    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    // Test switch only: true makes the next payments answer "paid".
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /**
     * Answers at once on the main thread without showing any pay screen, unlike the real plugin.
     */
    public void pay(String payParams) {
        lastPayParams = payParams;
        final ResponseParams response = new ResponseParams();
        if (payParams == null || payParams.isEmpty()) {
            response.respCode = "03";
            response.errorCode = "PE002";
            response.respMsg = "支付参数为空";
        } else if (paidForTest) {
            response.respCode = "00";
            response.respMsg = "支付成功";
        } else {
            response.respCode = "02";
            response.errorCode = "PE001";
            response.respMsg = "用户未完成支付";
        }
        final ReceivePayResult target = receiver;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onIpaynowTransResult(response);
            }
        });
    }
}
