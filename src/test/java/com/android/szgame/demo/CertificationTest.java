/*
 * Drives real-name certification and the limits on minor accounts through the demo activity, with
 * the server from DemoTestBase answering each request. The server's clock is fixed to chosen days
 * and hours. play advances the main looper in ten-second steps so SDK timers fire without real
 * waiting, and results are read from the tip, toasts, dialogs and the server's accounts and
 * requests.
 */
package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.szgame.demo.base.R;
import com.sysaria.sdk.SysaRiaSDK;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends DemoTestBase {

    private void pressAuthInfo() {
        activity.findViewById(R.id.szsdk_demo_btn_auth_info).performClick();
    }

    @Test
    public void certificationFollowsTheRealNameState() {
        startDemo();
        register("cert_one", "secret1");
        DialogFragment required = shownDialog("DialogHost");
        // The page shown right after registering has no close button, while the same page opened
        // by requestCertification shows one.
        assertEquals(View.GONE, dialogView(required, "fl_close").getVisibility());
        pressAuthInfo();
        assertEquals("adultStatus:0", tip());

        // Starts at -2 so the later check proves the callback ran and passed 1 after verifying
        // with a 1990 birth date.
        int[] answer = {-2};
        SysaRiaSDK.getInstance().requestCertification(status -> answer[0] = status);
        DialogFragment closable = shownDialog("DialogHost");
        assertEquals(View.VISIBLE, dialogView(closable, "fl_close").getVisibility());
        verify("cert_one", "19900101");
        assertEquals(1, answer[0]);
        pressAuthInfo();
        assertEquals("adultStatus:1", tip());
    }

    @Test
    public void realNameSubmissionsWithoutNameOrValidNumberAreRefused() {
        startDemo();
        register("cert_two", "secret2");
        DialogFragment host = shownDialog("DialogHost");
        // Request count before the empty-field attempts; it must not grow, so both refusals happen
        // before anything is sent.
        int sent = server.requests.size();
        click(host, "btn_confirm");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(host, "edt_real_name", "张三");
        click(host, "btn_confirm");
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());

        // idNumber("19900101") has weighted sum 126, and 126 % 11 = 5 picks check digit 7, so this
        // keeps the first 17 digits and ends the number in 0 instead, leaving only the checksum
        // wrong.
        String wrongCheck = idNumber("19900101").substring(0, 17) + (idNumber("19900101").endsWith("0") ? "1" : "0");
        type(host, "edt_card_no", wrongCheck);
        click(host, "btn_confirm");
        // After the format toast, the account must still have no identity number and the page must
        // stay resumed for another try.
        waitFor(() -> "身份证号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.accounts.get("cert_two").identityId.isEmpty());
        assertTrue(host.isResumed());
    }

    private static Clock at(LocalDate day, int hour) {
        return Clock.fixed(day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    private void loginAMinor(String username) {
        startDemo();
        register(username, "secret9");
        verify(username, LocalDate.now().minusYears(12).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
    }

    /**
     * Ten-second steps, rounded down: play(60) runs six steps. The waitFor after each step lets
     * work posted in that step finish before time moves on.
     */
    private static void play(int seconds) {
        for (int i = 0; i < seconds / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            waitFor(() -> true);
        }
    }

    @Test
    public void aNewDayForbidsAMinorOnlyOutsideTheAllowedHours() throws Exception {
        // Registration happens at 10 today; the clock then moves to 8 tomorrow, when no tip dialog
        // may appear, and to 23 the day after, when the forbidden dialog must appear.
        server.clock = at(LocalDate.now(), 10);
        server.settings.put("real_name_hidden", true);
        loginAMinor("minor_two");
        server.clock = at(LocalDate.now().plusDays(1), 8);
        play(60);
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("boss/play_time")));
        assertNull(dialog(activity, "GameTipDialog"));
        server.clock = at(LocalDate.now().plusDays(2), 23);
        play(60);

        DialogFragment forbidden = shownDialog("GameTipDialog");
        assertEquals("当前时段无法登录", ((TextView) dialogView(forbidden, "tv_title")).getText().toString());
        assertEquals(View.GONE, dialogView(forbidden, "btn_confirm").getVisibility());
        play(60);
        // One play-time report per new day, two in all: the extra minute after the forbidden
        // dialog sends none.
        assertEquals(2, server.requests.stream().filter(r -> r.startsWith("boss/play_time")).count());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMinorIsTimedReportedWarnedAndStoppedAtTheLimit() throws Exception {
        server.clock = at(LocalDate.now(), 10);
        // A two-minute daily limit, so 120 seconds of play reach it, with two reports and two
        // counted minutes on the server.
        server.settings.put("minor_daily_minutes", 2);
        startDemo();
        // Collects each view added to the content view, so the remaining-time tip, added there
        // rather than as a dialog, can be inspected afterwards.
        List<View> tips = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        tips.add(child);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        register("minor_one", "secret3");
        verify("minor_one", LocalDate.now().minusYears(12).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
        play(120);
        waitFor(() -> server.accounts.get("minor_one").playedMinutes == 2);
        assertEquals(2, server.requests.stream().filter(r -> r.startsWith("boss/play_time")).count());
        View lastTime = tips.stream().filter(v -> v.findViewById(id("tv_msg")) != null
                && ((TextView) v.findViewById(id("tv_msg"))).getText().toString().contains("还剩1分钟")).findFirst().get();
        // A positive width shows the tip's close button was laid out with room on screen.
        assertTrue(lastTime.findViewById(id("fl_close")).getWidth() > 0);

        DialogFragment overTime = shownDialog("GameTipDialog");
        assertEquals("今日游戏时间已用完", ((TextView) dialogView(overTime, "tv_title")).getText().toString());
        click(overTime, "btn_logout");
        waitFor(() -> tip().equals("SDK用户登出成功，请重新登录"));
    }
}
