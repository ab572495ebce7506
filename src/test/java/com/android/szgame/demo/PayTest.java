package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.szgame.demo.base.R;
import com.ipaynow.plugin.api.IpaynowPlugin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends DemoTestBase {

    /** Logs in a verified adult and opens the SDK's pay dialog from the demo's pay button. */
    private DialogFragment openPayDialog() {
        startDemo();
        register("payer_one", "secret1");
        verify("payer_one", "19900101");
        return pay();
    }

    /**
     * Clicks the demo's pay button and returns the SDK's pay dialog, which is tagged
     * PayLoadingDialog.
     */
    private DialogFragment pay() {
        activity.findViewById(R.id.szsdk_demo_btn_pay).performClick();
        return shownDialog("PayLoadingDialog");
    }

    /**
     * Picks the channel row at this position as a tap would, then confirms the payment.
     */
    private void choose(DialogFragment payDialog, int channel) {
        ((AdapterView<?>) dialogView(payDialog, "rgsdk_pay_channel_lv")).performItemClick(null, channel, channel);
        click(payDialog, "btn_confirm");
    }

    /**
     * The first recorded order's cpOrderId is the game's order id. The result toasts name that id,
     * not the server's SZ id.
     */
    private String orderId() throws Exception {
        return new JSONObject(server.orders.values().iterator().next().toString()).getString("cpOrderId");
    }

    @Test
    public void appChannelsEndUnpaidUnlessTheBillingServiceSaysPaid() throws Exception {
        DialogFragment payDialog = openPayDialog();
        // The demo's item costs 1 yuan, which payLimit lets any verified adult pay.
        assertEquals("100个元宝", ((TextView) dialogView(payDialog, "tv_item_name")).getText().toString());
        assertEquals("1元", ((TextView) dialogView(payDialog, "tv_pay_price")).getText().toString());

        choose(payDialog, 0);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        assertEquals("支付失败，订单号为" + orderId(), ShadowToast.getTextOfLatestToast());

        // After the switch to paid and the cleared orders, orderId() reads the new order.
        // lastPayParams shows which pay_type channel 1 sent.
        IpaynowPlugin.setPaidForTest(true);
        server.orders.clear();
        choose(pay(), 1);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付成功"));
        assertEquals("支付成功，订单号为" + orderId(), ShadowToast.getTextOfLatestToast());
        assertTrue(IpaynowPlugin.lastPayParams.contains("pay_type=now_wechat_app"));
    }

    @Test
    public void closingThePayDialogReportsTheFailureWithTheGamesOrderId() {
        DialogFragment payDialog = openPayDialog();
        click(payDialog, "fl_close");
        // Closing creates no server order, so the failure toast carries only the game's numeric
        // order id.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !payDialog.isAdded());
        assertTrue(ShadowToast.getTextOfLatestToast().matches("支付失败，订单号为\\d+"));
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void h5ChannelsAndLinkPayOpenThePlatformsPayPage() throws Exception {
        // Channel 2 opens the H5 dialog, whose WebView must load the server's pay_url for the new
        // order.
        choose(openPayDialog(), 2);
        DialogFragment h5 = shownDialog("H5PayDialog");
        String orderId = server.orders.keySet().iterator().next();
        assertTrue(shadowOf((WebView) dialogView(h5, "rgsdk_h5_pay_webview")).getLastLoadedUrl().endsWith("order_id=" + orderId));

        // With link_pay on in init_data, the pay button after the restart and saved-account login
        // must open the H5 page directly, with no channel choice.
        server.settings.put("link_pay", true);
        controller.pause().stop().destroy();
        resetSdk();
        server.orders.clear();
        startDemo();
        waitFor(() -> tip().startsWith("用户登录成功"));
        activity.findViewById(R.id.szsdk_demo_btn_pay).performClick();
        DialogFragment linkPage = shownDialog("H5PayDialog");
        String linkOrder = server.orders.keySet().iterator().next();
        assertTrue(shadowOf((WebView) dialogView(linkPage, "rgsdk_h5_pay_webview")).getLastLoadedUrl().endsWith(linkOrder));
    }

    @Test
    public void aPayLimitOpensTheStatusDialogAndRefusedPaysReachTheGame() {
        startDemo();
        register("payer_two", "secret2");
        // payer_two never submits real-name data, so payLimit refuses the platform order with code
        // 5003. No order is stored, and the SDK shows its 充值金额超限 status dialog before the game
        // hears a failure.
        click(pay(), "btn_confirm");
        DialogFragment tip = shownDialog("GameTipDialog");
        assertEquals("充值金额超限", ((TextView) dialogView(tip, "tv_title")).getText().toString());
        assertTrue(server.orders.isEmpty());
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));

        ShadowToast.reset();
        // Without is_szpay, pay/config's getBoolean throws and the server answers 500. That
        // failure, too, must reach the game as a failed pay.
        server.settings.remove("is_szpay");
        activity.findViewById(R.id.szsdk_demo_btn_pay).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
    }
}
