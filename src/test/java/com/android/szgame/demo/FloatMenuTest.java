/*
 * Opens each float menu page by clicking the icon in the activity's window and then a numbered
 * menu row, and then fills the page shown in DialogHost. Results are checked on the server's
 * accounts and, where they apply, in saved preferences, the SDK's login plugin or the page shown
 * next. SMS codes are taken from server.smsCodes, keyed by phone.
 */
package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.utils.SPUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The floating menu's pages and the SMS password reset, each driven to its result from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest extends DemoTestBase {

    /**
     * The bind test expects the menu to show this number masked as 138****8000, keeping the first
     * three and last four digits.
     */
    private static final String PHONE = "13800138000";

    /** Opens the float menu's item (1 to 5) and answers the page it shows. */
    private DialogFragment openMenu(int item) {
        // Icon and menu rows are looked up through the activity's decor view, not a dialog,
        // because the menu sits in the activity window.
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(id("iv_icon")).performClick();
        decor.findViewById(id("ll_menu_" + item)).performClick();
        return shownDialog("DialogHost");
    }

    /** Asks the page for a code and answers it as the SMS stand-in sent it. */
    private static String sendCode(DialogFragment page, String phone) {
        // Returns once the server holds a code for this phone; the page only asks for it.
        click(page, "tv_send_code");
        waitFor(() -> server.smsCodes.containsKey(phone));
        return server.smsCodes.get(phone);
    }

    private static void logIn(DialogFragment page, String username, String password) {
        type(page, "edt_username", username);
        type(page, "edt_password", password);
        click(page, "btn_confirm");
    }

    private static void changePassword(DialogFragment page, String oldPassword, String password) {
        type(page, "edt_old_password", oldPassword);
        type(page, "edt_new_password", password);
        type(page, "edt_renew_password", password);
        click(page, "btn_confirm");
    }

    private static String text(DialogFragment page, String idName) {
        return ((TextView) dialogView(page, idName)).getText().toString();
    }

    @Test
    public void aPasswordChangeIsSavedForTheNextLogin() {
        startDemo();
        register("change_user", "secret1");
        DialogFragment page = openMenu(2);
        changePassword(page, "secret1", "secret2");
        // The page leaving the fragment manager marks the change as accepted. The new password
        // must then be on the server, in the encrypted loginPassword preference and on the login
        // plugin's first saved user.
        waitFor(() -> !page.isAdded());
        assertEquals("secret2", server.accounts.get("change_user").password);
        assertEquals("secret2", SPUtils.decrypt((String) SPUtils.get(activity, "loginPassword", "")));
        assertEquals("secret2", SZSDK.getInstance().getLoginPlugin().getLoginUsers().get(0).getPassword());
    }

    @Test
    public void aBoundPhoneIsShownByTheMenu() {
        startDemo();
        register("bind_user", "secret1");
        DialogFragment page = openMenu(3);
        type(page, "edt_phone", PHONE);
        type(page, "edt_code", sendCode(page, PHONE));
        click(page, "btn_confirm");
        waitFor(() -> !page.isAdded());
        assertEquals(PHONE, server.accounts.get("bind_user").phone);
        assertEquals("当前绑定手机：138****8000", text(openMenu(3), "tv_phone"));
    }

    @Test
    public void theBoundPhoneIsUnboundWithTheCodeSentToIt() {
        // The account and its phone exist on the server before start, so the unbind code goes to
        // that number.
        server.newAccount("bound_user", "secret1").phone = PHONE;
        startDemo();
        logIn(shownDialog("DialogHost"), "bound_user", "secret1");
        waitFor(() -> tip().startsWith("用户登录成功"));
        DialogFragment page = openMenu(3);
        click(page, "tv_unbind");
        type(page, "edt_code", sendCode(page, PHONE));
        click(page, "btn_confirm");
        waitFor(() -> !page.isAdded());
        assertEquals("", server.accounts.get("bound_user").phone);
        // After unbinding, item 3 shows the bind form again, found by its edt_phone field.
        assertNotNull(dialogView(openMenu(3), "edt_phone"));
    }

    @Test
    public void aResetBySmsCodeLetsTheUserLogInWithTheNewPassword() {
        server.newAccount("reset_user", "secret1").phone = PHONE;
        startDemo();
        DialogFragment host = shownDialog("DialogHost");
        click(host, "tv_forget_pwd");
        type(host, "edt_username", "reset_user");
        click(host, "btn_confirm");
        // There is no send-code click: once the reset page appears, the server already holds a
        // code for the account's phone, which is typed in directly.
        waitFor(() -> dialogView(host, "edt_renew_password") != null);
        type(host, "edt_code", server.smsCodes.get(PHONE));
        type(host, "edt_new_password", "secret9");
        type(host, "edt_renew_password", "secret9");
        click(host, "btn_confirm");
        // tv_forget_pwd reappearing means the login page is back, with the username carried over
        // from the reset.
        waitFor(() -> dialogView(host, "tv_forget_pwd") != null);
        assertEquals("reset_user", text(host, "edt_username"));
        type(host, "edt_password", "secret9");
        click(host, "btn_confirm");
        waitFor(() -> tip().startsWith("用户登录成功"));
    }

    @Test
    public void switchingAccountLogsInAnotherOne() {
        String other = server.newAccount("other_user", "secret2").uid;
        server.newAccount("first_user", "secret1").phone = PHONE;
        // first_user has a phone and an identity number. After the switch, items 3 and 5 show the
        // bind and real-name forms, so they follow other_user, who has neither.
        server.accounts.get("first_user").identityId = idNumber("19900101");
        startDemo();
        logIn(shownDialog("DialogHost"), "first_user", "secret1");
        waitFor(() -> tip().startsWith("用户登录成功"));
        logIn(openMenu(4), "other_user", "secret2");
        waitFor(() -> tip().startsWith("切换"));
        // The full tip must name other_user's uid, not just start with the switch text.
        assertEquals("切换用户登录成功," + other, tip());
        assertNotNull(dialogView(openMenu(3), "edt_phone"));
        assertNotNull(dialogView(openMenu(5), "edt_card_no"));
    }

    @Test
    public void theContactPageListsTheServersContactWays() throws Exception {
        startDemo();
        register("contact_user", "secret1");
        DialogFragment page = openMenu(1);
        ListView list = (ListView) dialogView(page, "list_view");
        JSONArray contacts = server.settings.getJSONArray("contacts");
        assertEquals(contacts.length(), list.getCount());
        // Clicking position 1 opens that entry, whose title and content must match the second
        // contact in the server settings.
        list.performItemClick(null, 1, 1);
        assertEquals(contacts.getJSONObject(1).getString("title"), text(page, "tv_title"));
        assertEquals(contacts.getJSONObject(1).getString("content"), text(page, "tv_content"));
    }

    @Test
    public void refusedCodesAndPasswordsShowTheServersMessage() {
        startDemo();
        register("refused_user", "secret1");
        // Three refusals for one user: a wrong old password, a wrong code and a reset without a
        // bound phone. The closing checks show none of them changed the password or phone.
        changePassword(openMenu(2), "wrong1", "secret2");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        DialogFragment bind = openMenu(3);
        type(bind, "edt_phone", PHONE);
        sendCode(bind, PHONE);
        // Five digits typed over the sent code, so the server refuses it and the page shows its
        // message.
        type(bind, "edt_code", "12345");
        click(bind, "btn_confirm");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        DialogFragment login = openMenu(4);
        click(login, "tv_forget_pwd");
        type(login, "edt_username", "refused_user");
        click(login, "btn_confirm");
        // An account without a phone gets the contact row instead of a code page; clicking it
        // opens the contact list.
        waitFor(() -> dialogView(login, "ll_contact").getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("未绑定手机"));
        click(login, "ll_contact");
        assertNotNull(dialogView(login, "list_view"));
        assertEquals("secret1", server.accounts.get("refused_user").password);
        assertEquals("", server.accounts.get("refused_user").phone);
    }
}
