package com.android.szgame.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.szgame.demo.base.R;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.sysaria.stub.PlatformServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs the demo against the stand-in platform server: one server for the whole run, forgotten before each
 * test, and the SDK's singletons dropped so each test starts the program afresh.
 */
public abstract class DemoTestBase {

    protected static PlatformServer server;

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetProgram() throws Exception {
        if (server == null) {
            server = PlatformServer.startForDemo();
        }
        server.reset();
        for (String name : new String[]{"com.sysaria.sdk.SysaRiaSDK", "com.sysaria.sdk.external.SZSDK",
                "com.sysaria.sdk.internal.SZBaseConfigHelper", "com.sysaria.sdk.external.playtime.GameDurationReporter"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        IpaynowPlugin.setPaidForTest(false);
    }

    /** Starts the demo (create, start, resume) and waits for init to answer. */
    protected MainActivity startDemo() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> !tip().equals("SDK初始化中..."));
        return activity;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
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
        return dialog.getDialog().getWindow().getDecorView().findViewById(id);
    }
}
