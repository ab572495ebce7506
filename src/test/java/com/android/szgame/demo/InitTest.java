/*
 * Robolectric tests of SDK start-up against the stub platform server. A good start must end with
 * the login dialog, the expected requests, and init info in place. A server config that can never
 * be built must fail init.
 */
package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sysaria.sdk.external.SZSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends DemoTestBase {

    @Test
    public void initAnswersAndTheLoginDialogShows() {
        startDemo();
        // The login dialog lives in a fragment tagged DialogHost. Waiting until it is resumed lets
        // its views be looked up.
        waitFor(() -> dialog(activity, "DialogHost") != null && dialog(activity, "DialogHost").isResumed());

        assertEquals("SDK登录中...", tip());
        assertNotNull(dialogView(dialog(activity, "DialogHost"), "edt_username"));
        assertTrue(server.requests.get(0).startsWith("comm/config"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("sdk/server_config")));
        // the first start reports the install, and init info is known before any login
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("sdk/install")));
        waitFor(() -> SZSDK.getInstance().getSdkDataManager().getInitInfo() != null);
    }

    @Test
    public void aServerConfigThatFailsThreeTimesFailsInit() {
        // Without login_rule, serverConfig's getJSONObject throws, so each sdk/server_config
        // request gets a 500. The count below expects the SDK to stop after three.
        server.settings.remove("login_rule");
        startDemo();
        assertEquals("SDK初始化失败，请重新初始化", tip());
        assertEquals(3, server.requests.stream().filter(r -> r.startsWith("sdk/server_config")).count());
    }
}
