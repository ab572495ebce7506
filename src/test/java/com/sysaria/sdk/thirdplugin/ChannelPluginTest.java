/*
 * Tests the SDK driving a channel's login and pay plug-in, YYBPlugin in this package, instead of
 * its own account dialog. initChannel builds a bare activity and sets the base info and SDK config
 * by reflection between onCreate and init, so the YYB plug-in is chosen. Every SDK callback answer
 * is appended to answers in arrival order, and the tests read it by index, so the order of calls
 * matters. Pay records kept in sz_sdk_pay_product must be reported with pay/order_status and then
 * removed.
 */
package com.sysaria.sdk.thirdplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.szgame.demo.DemoTestBase;
import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.callback.SZPaymentCallback;
import com.sysaria.sdk.base.callback.SZSDKCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.config.SZSDKConfig;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.internal.SZBaseConfigHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelPluginTest extends DemoTestBase {

    /**
     * Callback answers in arrival order. Index 0 is init, 1 the first login, then bind and later
     * logins.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Writes a field declared by the object's own class, whatever its access. A name declared only
     * in a superclass throws NoSuchFieldException.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Starts the SDK in a game whose package logs in through the YYB plug-in, with these pay plug-ins. */
    private Activity initChannel(String payPlugins) throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SysaRiaSDK sdk = SysaRiaSDK.getInstance();
        sdk.onCreate(game);
        set(SZBaseConfigHelper.getInstance().getBaseInfo(), "packagePluginName", "YYB");
        set(SZBaseConfigHelper.getInstance(), "sdkConfig", new SZSDKConfig("com.sysaria.sdk.thirdplugin", "YYB", payPlugins, "SZ"));
        // By now both fields name YYB, so init takes the YYB login plug-in and the given pay
        // plug-in list.
        sdk.init(game, new Recorder());
        waitFor(() -> answers.contains("init"));
        return game;
    }

    @Test
    public void aChannelPluginLogsInAndPaysThroughAPlatformOrder() throws Exception {
        // With is_szpay false in pay/config, the payment below must go through the channel plug-in
        // and a platform order.
        server.settings.put("is_szpay", false);
        Activity game = initChannel("SZ,YYB");
        SharedPreferences records = game.getSharedPreferences("sz_sdk_pay_product", Context.MODE_PRIVATE);
        // A record of an earlier payment. After login the SDK must report it with pay/order_status
        // and delete it.
        records.edit().putString("SZ-earlier", "{\"orderId\":\"SZ-earlier\",\"ysdkType\":\"wx\"}").commit();
        SysaRiaSDK sdk = SysaRiaSDK.getInstance();

        sdk.login(game);
        waitFor(() -> !answers.contains("init") || answers.size() > 1);
        waitFor(() -> answers.get(answers.size() - 1).startsWith("login"));
        // bindAccount names channel accounts channel_ plus the plug-in's user id. yyb_user
        // therefore becomes channel_yyb_user, made on its first login.
        String uid = server.accounts.get("channel_yyb_user").uid;
        assertEquals("login " + uid, answers.get(1));
        waitFor(() -> !records.contains("SZ-earlier"));

        SZOrderInfo order = new SZOrderInfo();
        order.setItemName("100个元宝");
        order.setItemPrice("1");
        order.setItemOrderId("4242");
        // YYBPlugin.pay always answers 10000, so onPaySuccess gets the game's order id 4242. The
        // server's SZ id is checked through pay/order_status.
        sdk.pay(game, order, new SZPaymentCallback() {
            @Override
            public void onCreateOrderSuccess(String orderId) {
            }

            @Override
            public void onPaySuccess(String orderId) {
                answers.add("paid " + orderId);
            }

            @Override
            public void onPayFailed(String orderId, String errorMsg) {
                answers.add("failed " + orderId);
            }
        });
        waitFor(() -> answers.contains("paid 4242"));
        String orderId = server.orders.keySet().iterator().next();
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("pay/order_status") && r.contains(orderId)));
        // Both this order's record and the earlier one must be gone once their status is reported.
        waitFor(() -> records.getAll().isEmpty());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("pay/order_status") && r.contains("SZ-earlier")));
    }

    @Test
    public void channelLoginsAndBindsAnswerWithoutPayPluginsAndAFailureClearsTheLoading() throws Exception {
        // An empty pay plug-in list must not stop channel login or binding.
        Activity game = initChannel("");
        SysaRiaSDK.getInstance().login(game);
        waitFor(() -> answers.size() > 1);
        assertEquals("login " + server.accounts.get("channel_yyb_user").uid, answers.get(1));
        // The plug-in answers with 10000 as its success code. Binding the same channel user must
        // answer with 10000 as well.
        SZSDK.getInstance().getLoginPlugin().bindThirdAccount(true, "yyb_user", "yyb_token", "yyb_ext", "YYB",
                (code, data) -> answers.add("bound " + code));
        waitFor(() -> answers.contains("bound 10000"));

        // With the server stopped, the login request cannot connect. answers already holds init,
        // login and bound, so the failure must land at index 3, and the loading dialog shown
        // before must be gone.
        server.stop();
        // a channel shows the SDK's loading dialog while its user logs in
        SZSDK.getInstance().showLoadingDialog(game);
        SysaRiaSDK.getInstance().login(game);
        waitFor(() -> answers.size() > 3);
        assertTrue(answers.get(3).startsWith("login failed"));
        assertNull(dialog(game, "LoadingDialog"));
    }

    /**
     * Turns init and login answers into lines in answers. Logout answers are dropped.
     */
    private class Recorder implements SZSDKCallback {
        @Override
        public void onInitSuccess() {
            answers.add("init");
        }

        @Override
        public void onInitFail(int code, String msg) {
            answers.add("init failed");
        }

        @Override
        public void onLoginSuccess(SZUserInfo userInfo, boolean isSwitchAccount) {
            answers.add("login " + userInfo.getUid());
        }

        @Override
        public void onLoginFail(int code, String msg) {
            answers.add("login failed " + msg);
        }

        @Override
        public void onLogoutSuccess() {
        }

        @Override
        public void onLogoutFail(int code, String msg) {
        }
    }
}
