/*
 * Drives one game session in a demo activity through the SysaRiaSDK singleton. onCreate binds the
 * views, forwards the create event and calls init with one callback; a successful init chains
 * straight into login. A successful login stores the uid, and every onClick branch except login
 * checks it before calling pay, certification, logout, role update or trackEvent. Each lifecycle
 * method, onNewIntent and onActivityResult passes its event to the SDK after the superclass call.
 * The back key goes through the SDK exit flow, which finishes the activity and kills the process
 * on success.
 */
package com.android.szgame.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.szgame.demo.base.R;
import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.callback.SZCertInfoCallback;
import com.sysaria.sdk.base.callback.SZExitCallback;
import com.sysaria.sdk.base.callback.SZPaymentCallback;
import com.sysaria.sdk.base.callback.SZSDKCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.base.model.SZUserInfo;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "MainActivity";

    private TextView tvTip;

    private Button btnLogin;
    private Button btnFreeLogin;
    private Button btnLogout;
    private Button btnPay;
    private Button btnUserCenter;
    private Button btnChangeUser;
    private Button btnUpdateRole;
    private Button btnCompleteGuide;
    private Button btnConsumeCoin;

    /**
     * Set by onLoginSuccess and cleared by onLogoutSuccess. While it is null or empty, onClick
     * ignores every action except login.
     */
    private String uid;
    /**
     * Assigned in onCreate before init, and used by every later lifecycle forward and click
     * handler.
     */
    private SysaRiaSDK sdkInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.szsdk_demo_layout);
        // Views must be bound before tvTip is written on the next line and before any SDK callback
        // touches tvTip or btnLogin.
        initViews();
        tvTip.setText("SDK初始化中...");

        sdkInstance = SysaRiaSDK.getInstance();
        sdkInstance.onCreate(this);

        // login and logout below take only the activity, so their results come back through this
        // one callback registered at init.
        sdkInstance.init(this, new SZSDKCallback() {

            @Override
            public void onInitSuccess() {
                Log.i(TAG, "onInitSuccess");
                tvTip.setText("SDK初始化成功");
                tvTip.setText("SDK登录中...");
                // Login starts on its own once init succeeds; the login button in onClick is the
                // manual path after a failure.
                sdkInstance.login(MainActivity.this);
            }

            @Override
            public void onInitFail(int errorCode, String errorMsg) {
                Log.i(TAG, "onInitFail:" + errorMsg);
                tvTip.setText("SDK初始化失败，请重新初始化");
            }

            @Override
            public void onLoginSuccess(SZUserInfo userInfo, boolean isSwitchAccount) {
                Log.i(TAG, "onLoginSuccess:" + userInfo.toString());
                Log.i(TAG, "isSwitchAccount:" + isSwitchAccount);

                userInfo.getToken();
                // Storing the uid here is what lets the guarded branches in onClick go ahead.
                uid = userInfo.getUid();
                // The same callback serves a first login and an account switch, and the flag only
                // changes the tip text.
                if (isSwitchAccount) {
                    tvTip.setText("切换用户登录成功," + uid);
                } else {
                    tvTip.setText("用户登录成功," + uid);
                }
            }

            @Override
            public void onLoginFail(int errorCode, String errorMsg) {
                Log.i(TAG, "onLoginFail:" + errorMsg);
                tvTip.setText("SDK登录失败，请重新登录");
                // Re-enables the login button so the user can retry by hand.
                btnLogin.setEnabled(true);
            }

            @Override
            public void onLogoutSuccess() {
                Log.i(TAG, "onLogoutSuccess:");
                // Clearing uid makes every guarded action in onClick return early until the next
                // successful login.
                uid = null;
                tvTip.setText("SDK用户登出成功，请重新登录");
                btnLogin.setEnabled(true);
            }

            @Override
            public void onLogoutFail(int errorCode, String errorMsg) {
                Log.i(TAG, "onLogoutFail:" + errorMsg);
                tvTip.setText("SDK用户登出失败，请重新登出");
            }
        });
    }

    private void initViews() {
        tvTip = findViewById(R.id.szsdk_demo_tv_tip);

        btnLogin = findViewById(R.id.szsdk_demo_btn_login);
        btnFreeLogin = findViewById(R.id.szsdk_demo_btn_free_login);
        btnPay = findViewById(R.id.szsdk_demo_btn_pay);
        btnLogout = findViewById(R.id.szsdk_demo_btn_logout);
        btnUserCenter = findViewById(R.id.szsdk_demo_btn_user_center);
        btnChangeUser = findViewById(R.id.szsdk_demo_btn_change_user);
        btnUpdateRole = findViewById(R.id.szsdk_demo_btn_login_role);
        btnCompleteGuide = findViewById(R.id.szsdk_demo_btn_complete_guide);
        btnConsumeCoin = findViewById(R.id.szsdk_demo_btn_consume_coin);
        btnLogin.setOnClickListener(this);
        btnFreeLogin.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        btnUserCenter.setOnClickListener(this);
        btnChangeUser.setOnClickListener(this);
        btnUpdateRole.setOnClickListener(this);
        btnCompleteGuide.setOnClickListener(this);
        btnConsumeCoin.setOnClickListener(this);

        // These three buttons are looked up only to attach this listener, so no field holds them.
        findViewById(R.id.szsdk_demo_btn_level_change).setOnClickListener(this);
        findViewById(R.id.szsdk_demo_btn_create_role).setOnClickListener(this);
        findViewById(R.id.szsdk_demo_btn_auth_info).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id through an if-else chain; an id with no branch here
        // falls through with no effect.
        int id = v.getId();

        if (id == R.id.szsdk_demo_btn_login) {
            sdkInstance.login(this);
        } else if (id == R.id.szsdk_demo_btn_pay) {
            // Each guarded branch returns silently while no user is logged in, and shows no
            // message.
            if (uid == null || uid.isEmpty()) {
                return;
            }

            SZOrderInfo orderInfo = new SZOrderInfo();
            orderInfo.setItemName("100个元宝");
            orderInfo.setItemDetail("充值1.00获得100个元宝");
            orderInfo.setItemPrice("1");
            // The merchant order id comes from getRandomTradeNo, so it differs between clicks, for
            // example "4821".
            orderInfo.setItemOrderId(getRandomTradeNo());
            orderInfo.setExtraParams("xxx");
            // The item id is derived from the name and price set above, giving "100个元宝_1" here.
            orderInfo.setItemId(orderInfo.getItemName() + "_" + orderInfo.getItemPrice());
            orderInfo.setGameServerId(1);

            // The SDK reports order creation and then payment success or failure through this
            // callback, and each step is shown as a toast with the order id.
            sdkInstance.pay(this, orderInfo, new SZPaymentCallback() {
                @Override
                public void onCreateOrderSuccess(String orderId) {
                    Log.i(TAG, "onCreateOrderSuccess:" + orderId);
                    showToast("创建订单成功，订单号为" + orderId);
                }

                @Override
                public void onPaySuccess(String orderId) {
                    Log.i(TAG, "onPaySuccess:" + orderId);
                    showToast("支付成功，订单号为" + orderId);
                }

                @Override
                public void onPayFailed(String orderId, String errorMsg) {
                    Log.i(TAG, "onPayFailed:" + orderId + ",errorMsg:" + errorMsg);
                    showToast("支付失败，订单号为" + orderId);
                }
            });
        } else if (id == R.id.szsdk_demo_btn_auth_info) {
            if (uid == null || uid.isEmpty()) {
                return;
            }
            sdkInstance.getCertificationInfo(new SZCertInfoCallback() {
                @Override
                public void onGetCertInfoSuccess(int adultStatus) {
                    Log.i(TAG, "onGetCertInfoSuccess:" + adultStatus);
                    tvTip.setText("adultStatus:" + adultStatus);
                    // A status of -1 leads to requestCertification, whose own callback writes the
                    // new status into the same tip; any other value is only displayed.
                    if (adultStatus == -1) {
                        sdkInstance.requestCertification(new SZCertInfoCallback() {
                            @Override
                            public void onGetCertInfoSuccess(int adultStatus) {
                                Log.i(TAG, "requestCertification:" + adultStatus);
                                tvTip.setText("adultStatus:" + adultStatus);
                            }
                        });
                    }
                }
            });
        } else if (id == R.id.szsdk_demo_btn_logout) {
            if (uid == null || uid.isEmpty()) {
                return;
            }
            // The outcome arrives through onLogoutSuccess or onLogoutFail in the callback
            // registered at init.
            sdkInstance.logout(this);
        } else if (id == R.id.szsdk_demo_btn_create_role) {
            if (uid == null || uid.isEmpty()) {
                return;
            }
            // Sends the role data first, then updates the tip.
            updateRoleInfo();
            tvTip.setText("上传创建角色信息");
        } else if (id == R.id.szsdk_demo_btn_complete_guide) {
            if (uid == null || uid.isEmpty()) {
                return;
            }
            // Every event map repeats the same server id, server name, role id and role name as
            // updateRoleInfo, so tracked events match the reported role.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("gameServerId", "1");
            params.put("gameServerName", "S1");
            params.put("gameRoleId", "100001");
            params.put("gameRoleName", "Name");
            sdkInstance.trackEvent("tutorialCompletion", params);
            tvTip.setText("上传完成新手引导信息");
        } else if (id == R.id.szsdk_demo_btn_login_role) {
            if (uid == null || uid.isEmpty()) {
                return;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("gameServerId", "1");
            params.put("gameServerName", "S1");
            params.put("gameRoleId", "100001");
            params.put("gameRoleName", "Name");
            params.put("levelCount", "10");
            params.put("coinCount", "100"); //货币值
            sdkInstance.trackEvent("enterGame", params);
            tvTip.setText("上传角色登录游戏信息");
        } else if (id == R.id.szsdk_demo_btn_consume_coin) {
            if (uid == null || uid.isEmpty()) {
                return;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("gameServerId", "1");
            params.put("gameServerName", "S1");
            params.put("gameRoleId", "100001");
            params.put("gameRoleName", "Name");
            // The only non-string value in these maps: true is autoboxed to Boolean, while the
            // counts are passed as strings.
            params.put("coinIsConsume", true); //是否为消耗
            params.put("coinConsumeValue", "10"); //消耗的货币值
            params.put("coinCount", "100"); //货币值
            sdkInstance.trackEvent("coinChange", params);
            tvTip.setText("上传消耗金币信息");
        } else if (id == R.id.szsdk_demo_btn_level_change) {
            if (uid == null || uid.isEmpty()) {
                return;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("gameServerId", "1");
            params.put("gameServerName", "S1");
            params.put("gameRoleId", "100001");
            params.put("gameRoleName", "Name");
            params.put("levelCount", "10");
            params.put("addLevel", "1");
            sdkInstance.trackEvent("levelAchieved", params);
            tvTip.setText("上传等级升级信息");
        }
    }

    /**
     * Builds fixed demo role data and passes it with true as the first argument to updateRoleInfo;
     * only the create-role button calls it.
     */
    public void updateRoleInfo() {
        SZRoleInfo roleInfo = new SZRoleInfo();
        roleInfo.setRoleServerId(1);
        roleInfo.setRoleId("100001");
        roleInfo.setRoleName("Name");
        roleInfo.setRoleLevel("1");
        roleInfo.setServerName("S1");
        roleInfo.setVipLevel("V10");
        roleInfo.setGameAccountId("1001");
        SysaRiaSDK.getInstance().updateRoleInfo(true, roleInfo);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Like the forwards below, this runs after the superclass call so the SDK sees the
        // activity already in the new state.
        sdkInstance.onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkInstance.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkInstance.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkInstance.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkInstance.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards new intents so the SDK can handle intents delivered to this running activity.
        sdkInstance.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result so results meant for screens the SDK started reach it.
        sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer,
                     String[] args) {
        super.dump(prefix, fd, writer, args);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of zero starts the exit flow once per press, even when the
        // key is held down.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back is consumed by returning true whatever the exit result; on onExitFail nothing
            // happens, so the activity stays open.
            sdkInstance.exit(this, new SZExitCallback() {
                @Override
                public void onExitSuccess() {
                    MainActivity.this.finish();
                    // After finish, the whole process is killed so nothing of the session keeps
                    // running.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void onExitFail(int code, String msg) {

                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getRandomTradeNo() {
        // nextInt(99999999) yields 0 to 99999998, turned into text by concatenation; there is no
        // padding, so 4821 becomes "4821" and lengths range from 1 to 8 digits.
        return new Random().nextInt(99999999) + "";
    }

    private void showToast(String msg) {
        // Short toast tied to this activity, used for the pay callback messages.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
