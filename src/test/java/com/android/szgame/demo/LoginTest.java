/*
 * Robolectric tests of account login through the demo. They cover registering in the SDK's dialog,
 * logging back in from the saved account after the SDK is reset, and the dialog's answers to empty
 * fields and a wrong password. Each test starts the demo through DemoTestBase. Its activity, stub
 * server and helpers such as register, type and click do the driving, and the server's requests
 * list shows what reached the network.
 */
package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysaria.sdk.SysaRiaSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends DemoTestBase {

    @Test
    public void aNewUserRegistersFromTheDialogAndIsLoggedIn() {
        startDemo();
        // The welcome banner is added to the activity's content view. Catching each added child
        // keeps a reference to it, so its text can be checked after registration.
        List<View> shown = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        shown.add(child);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        String uid = register("player_one", "secret1");

        assertEquals("用户登录成功," + uid, tip());
        assertEquals(uid, SysaRiaSDK.getInstance().getUserInfo().getUid());
        assertTrue(activity.getWindow().getDecorView().findViewById(id("iv_icon")).isShown());
        // The first view added after startDemo is expected to be the welcome banner naming the
        // account.
        assertEquals("欢迎回来，账号：player_one", ((TextView) shown.get(0)).getText().toString());
    }

    @Test
    public void aSecondStartLogsInWithTheSavedAccount() throws Exception {
        startDemo();
        String uid = register("player_two", "secret2");
        // The SDK's preferences must hold the saved account list and a password entry. The next
        // assertion requires that the plain password text is not among the stored values.
        String stored = activity.getSharedPreferences("sysaria_sdk", Context.MODE_PRIVATE).getAll().toString();
        assertTrue(stored.contains("loginPassword") && stored.contains("loginUserList"));
        assertFalse(stored.contains("secret2"));
        // Once the activity is destroyed and resetSdk has run, the next startDemo has no dialog
        // input. Any login it makes must come from the saved preferences.
        controller.pause().stop().destroy();
        resetSdk();

        startDemo();
        waitFor(() -> tip().startsWith("用户登录成功"));
        assertEquals("用户登录成功," + uid, tip());
        // The automatic login's request is the last one recorded, and it must carry the saved user
        // name.
        assertTrue(server.requests.get(server.requests.size() - 1).contains("player_two"));
    }

    @Test
    public void refusedLoginsShowTheirMessageAndLeaveTheDialog() {
        server.newAccount("player_three", "secret3");
        startDemo();
        DialogFragment host = shownDialog("DialogHost");
        // Requests counted before the empty-field checks. Those checks must be refused with a
        // toast on the device and add nothing here.
        int sent = server.requests.size();
        type(host, "edt_username", "");
        type(host, "edt_password", "secret3");
        click(host, "btn_confirm");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(host, "edt_username", "player_three");
        type(host, "edt_password", "");
        click(host, "btn_confirm");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Gives pending work a turn before the count is compared, so a request sent by the empty
        // fields would show up.
        waitFor(() -> true);
        assertEquals(sent, server.requests.size());

        type(host, "edt_password", "wrong1");
        click(host, "btn_confirm");
        waitFor(() -> tip().equals("SDK登录失败，请重新登录"));
        // PlatformServer.login refuses a wrong password with 密码错误, which the SDK shows as a toast.
        // The same dialog instance must stay open for another try.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertSame(host, shownDialog("DialogHost"));
    }
}
