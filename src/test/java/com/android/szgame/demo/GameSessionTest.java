/*
 * Covers a logged-in session through the demo's buttons: logout, role creation, analytics events,
 * the back-key exit dialog, a login notice, lifecycle effects on the play timer, and the
 * reflective bridge. press clicks a demo button and runs the main looper once, so work posted by
 * the click is done before the assertions. Results come from the tip, the server's accounts and
 * requests, and the event lists kept by the analytics classes.
 */
package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.szgame.demo.base.R;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.reyun.tracking.sdk.Tracking;
import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SDKBridge;
import com.sysaria.sdk.base.SDKInvoker;
import com.sysaria.sdk.external.SZSDK;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSessionTest extends DemoTestBase {

    private void press(int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /**
     * Counts the play-time reports the server has received.
     */
    private long playTimeReports() {
        return server.requests.stream().filter(r -> r.startsWith("boss/play_time")).count();
    }

    @Test
    public void logoutEndsTheSession() {
        startDemo();
        register("session_one", "secret1");
        press(R.id.szsdk_demo_btn_logout);

        assertEquals("SDK用户登出成功，请重新登录", tip());
        assertNull(SysaRiaSDK.getInstance().getUserInfo());
        // After logout the float icon is no longer in the window.
        assertNull(activity.getWindow().getDecorView().findViewById(id("iv_icon")));
        press(R.id.szsdk_demo_btn_login);
        assertTrue(dialogView(shownDialog("DialogHost"), "edt_username").isShown());
    }

    @Test
    public void createRoleUploadsTheRoleAndReachesThePlugin() throws Exception {
        startDemo();
        register("session_two", "secret2");
        press(R.id.szsdk_demo_btn_create_role);

        assertEquals("上传创建角色信息", tip());
        waitFor(() -> !server.accounts.get("session_two").roles.isEmpty());
        assertEquals("100001", server.accounts.get("session_two").roles.get(0).getString("roleId"));
        assertTrue(GameReportHelper.events.contains("create_role:100001"));
    }

    @Test
    public void eventsReachEveryAnalyticsPluginAsThePluginsDecide() {
        // These analytics classes keep static lists and flags that resetSdk does not clear, so
        // they are emptied here before start.
        Tracking.started = false;
        Tracking.events.clear();
        GameReportHelper.events.clear();
        startDemo();
        String uid = register("session_three", "secret3");
        press(R.id.szsdk_demo_btn_complete_guide);
        press(R.id.szsdk_demo_btn_login_role);
        press(R.id.szsdk_demo_btn_consume_coin);
        press(R.id.szsdk_demo_btn_level_change);
        SysaRiaSDK.getInstance().trackEvent("loginSuccess", null);

        assertEquals("上传等级升级信息", tip());
        assertEquals("sz-demo-tracking-key", Tracking.appKey);
        // Only register and login reach Tracking, while GameReportHelper also gets the level
        // change; the guide, role-login and coin presses add nothing to either list.
        assertEquals(List.of("register:" + uid, "login:" + uid), Tracking.events);
        assertEquals(List.of("register:android,true", "login:" + uid + ",true", "update_level:10"), GameReportHelper.events);
    }

    @Test
    public void theBackKeyAsksBeforeTheGameExits() {
        startDemo();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(shownDialog("ExitDialog"), "tv_back_game");
        waitFor(() -> dialog(activity, "ExitDialog") == null);
        // tv_back_game closes the dialog and leaves the activity running; tv_exit_game on the
        // second press finishes it.
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(shownDialog("ExitDialog"), "tv_exit_game");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNoticeHoldsTheLoginUntilItIsClosed() throws Exception {
        server.settings.put("notices", new JSONArray().put("服务器将于今晚维护"));
        startDemo();
        DialogFragment notice = shownDialog("NoticeDialog");
        // With a notice set on the server, login waits: the tip stays at the logging-in text and
        // no DialogHost exists until the notice is closed.
        assertEquals("SDK登录中...", tip());
        assertNull(dialog(activity, "DialogHost"));

        click(notice, "fl_close");
        waitFor(() -> dialog(activity, "NoticeDialog") == null);
        press(R.id.szsdk_demo_btn_login);
        shownDialog("DialogHost");
    }

    @Test
    public void lifecycleReachesTheTimerAndThePlugins() {
        startDemo();
        assertEquals("218371", AppLog.config.getAppId());
        register("session_four", "secret4");
        SZSDK.getInstance().startTimer();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        waitFor(() -> true);
        // No report after seventy seconds while the activity is stopped.
        assertEquals(0, playTimeReports());

        controller.start().resume();
        // Fifty more seconds after resuming still send no report; ten more, sixty seconds in the
        // foreground, bring the first, so the stopped time is not added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        press(R.id.szsdk_demo_btn_create_role);
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("user/role")));
        assertEquals(0, playTimeReports());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> playTimeReports() == 1);
    }

    @Test
    public void theBridgeReachesTheFacadeByReflection() {
        startDemo();
        register("session_five", "secret5");
        // SDKInvoker, working by reflection, must reach the same callback and config as the
        // facade.
        assertSame(SysaRiaSDK.getInstance().getSdkCallback(), SDKInvoker.getSdkCallback());
        assertEquals("218371", SDKInvoker.getSdkConfigMap().get("ttAppId"));

        SDKInvoker.doSdkLogout(activity);
        waitFor(() -> tip().equals("SDK用户登出成功，请重新登录"));
        ((TextView) activity.findViewById(R.id.szsdk_demo_tv_tip)).setText("");
        SDKBridge.callSDKLogoutSuccess();
        assertEquals("SDK用户登出成功，请重新登录", tip());
    }
}
