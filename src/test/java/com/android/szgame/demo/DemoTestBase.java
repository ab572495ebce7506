package com.android.szgame.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.szgame.demo.base.R;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.sysaria.stub.KeystoreStandIn;
import com.sysaria.stub.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.security.Security;
import java.util.function.BooleanSupplier;

/**
 * Runs the demo against the stand-in platform server: a new server for each test, and the SDK's singletons
 * dropped so each test starts the program afresh.
 */
public abstract class DemoTestBase {

    protected static PlatformServer server;

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetProgram() throws Exception {
        server = PlatformServer.startForDemo();
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new KeystoreStandIn());
        // Reset each time so a value set by an earlier test cannot carry over.
        IpaynowPlugin.setPaidForTest(false);
        resetSdk();
    }

    /** A test of another graphics mode runs in its own sandbox, which starts its own server on the port. */
    @After
    public void stopServer() {
        server.stop();
    }

    /** Drops the SDK's singletons, as a new start of the program would. */
    protected static void resetSdk() throws Exception {
        // Each class must have a static field named instance. A rename fails here with
        // NoSuchFieldException or ClassNotFoundException.
        for (String name : new String[]{"com.sysaria.sdk.SysaRiaSDK", "com.sysaria.sdk.external.SZSDK",
                "com.sysaria.sdk.internal.SZBaseConfigHelper", "com.sysaria.sdk.external.playtime.GameDurationReporter"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Starts the demo (create, start, resume) and waits for init to answer. */
    protected MainActivity startDemo() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Init has answered once the tip no longer shows the initializing text.
        waitFor(() -> !tip().equals("SDK初始化中..."));
        return activity;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The idle runs posted main-thread work before each check, so a condition of true
            // means a single idle pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The limit is ten seconds of wall time, not looper time; the sleep lets background
            // threads make progress.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the dialog with this tag is on screen. */
    protected DialogFragment shownDialog(String tag) {
        // Resumed rather than merely added, so that getDialog() and its views exist for
        // dialogView.
        waitFor(() -> dialog(activity, tag) != null && dialog(activity, tag).isResumed());
        return dialog(activity, tag);
    }

    protected static void type(DialogFragment dialog, String idName, String text) {
        ((EditText) dialogView(dialog, idName)).setText(text);
    }

    protected static void click(DialogFragment dialog, String idName) {
        dialogView(dialog, idName).performClick();
    }

    /** Registers through the login dialog's register page, waits for the login and answers the uid. */
    protected String register(String username, String password) {
        DialogFragment host = shownDialog("DialogHost");
        click(host, "tv_register_user");
        type(host, "edt_username", username);
        type(host, "edt_password", password);
        type(host, "edt_re_password", password);
        click(host, "btn_confirm");
        waitFor(() -> tip().startsWith("用户登录成功"));
        return server.accounts.get(username).uid;
    }

    /** Completes the real-name page shown after a new user's login with an ID number of this birth date. */
    protected void verify(String username, String birthDate) {
        DialogFragment host = shownDialog("DialogHost");
        type(host, "edt_real_name", "张三");
        type(host, "edt_card_no", idNumber(birthDate));
        click(host, "btn_confirm");
        // Waits for both the server's stored identity and the page's removal; either alone can
        // come first.
        waitFor(() -> !server.accounts.get(username).identityId.isEmpty() && !host.isAdded());
    }

    /** A valid 18-digit ID number for this birth date (yyyyMMdd). */
    protected static String idNumber(String birthDate) {
        // A fixed six-digit prefix, then the date, then 123. Each digit is weighted and the sum
        // mod 11 picks the check character. For 19900101 the sum is 126, 126 % 11 = 5, giving '7',
        // so the number is 110101199001011237.
        String body = "110101" + birthDate + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    protected int id(String idName) {
        // getIdentifier answers 0 for an unknown name, and findViewById then gives null.
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    protected String tip() {
        return ((TextView) activity.findViewById(R.id.szsdk_demo_tv_tip)).getText().toString();
    }

    protected static DialogFragment dialog(Activity activity, String tag) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** A view of a shown dialog, looked up by its resource name. */
    protected static View dialogView(DialogFragment dialog, String idName) {
        int id = dialog.getResources().getIdentifier(idName, "id", dialog.getActivity().getPackageName());
        // A dialog not yet shown has no dialog and throws here; callers get the fragment from
        // shownDialog first.
        return dialog.getDialog().getWindow().getDecorView().findViewById(id);
    }
}
