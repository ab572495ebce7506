/*
 * Handles the server's answer to one play-time upload, and errors are only logged. When the reply
 * flags a new day (is_out_day 1), the timer count restarts from zero. Then either the allowed hour
 * window is checked against the server time, or, for users without that restriction, maxDuration
 * is cut by the seconds counted at upload.
 */
package com.sysaria.sdk.external.playtime;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SdkDataManager;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.model.GameUserStatus;
import com.sysaria.sdk.external.model.UserData;
import com.sysaria.sdk.utils.JSONUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class PlayTimeReportCallback implements INetworkListener {
    final GameDurationReporter reporter;
    final SdkDataManager dataManager;
    /**
     * Timer value in seconds when the upload was made, later subtracted from maxDuration.
     */
    final long elapsed;

    PlayTimeReportCallback(GameDurationReporter reporter, SdkDataManager dataManager,
                           long elapsed) {
        this.reporter = reporter;
        this.dataManager = dataManager;
        this.elapsed = elapsed;
    }

    @Override
    public void onError(String msg) {
        SGameLog.i("sendDataToServer onError:" + msg);
    }

    @Override
    public void onFinished(JSONObject result) {
        SGameLog.i("sendDataToServer onFinished:" + result.toString());
        String serviceTime = JSONUtils.getString(result, "service_time");
        int isOutDay = JSONUtils.getInt(result, "is_out_day");
        UserData userData = dataManager.getUserData();
        if (isOutDay == 1) {
            //计时器重置为0
            reporter.timer.setStartTime(0);
            if (SZSDK.getInstance().getLoginPlugin().isTimeRestricted()) {

                try {
                    // 允许游戏的时段，格式为 "开始小时-结束小时"
                    String area = userData.getLimitInfo().getArea();
                    SGameLog.i("area:" + area);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = format.parse(serviceTime);
                    int hour = date.getHours();
                    String[] hours = area.split("-");
                    int start = Integer.valueOf(hours[0]);
                    int end = Integer.valueOf(hours[1]);
                    // The end is excluded: with area "8-22", hours 8 to 21 may play, while 22
                    // stops the timer and forbids login.
                    if (hour < start || hour >= end) {
                        reporter.timer.stop();
                        SZSDK.getInstance().getLoginPlugin().showStatusDialog(null, null, null, GameUserStatus.LOGIN_FORBIDDEN);
                    }

                } catch (Exception e) {
                    // Any failure in the block, such as an unparseable service_time or an area
                    // without "-", is printed and the window check is skipped.
                    e.printStackTrace();
                }
            } else {
                // Example: maxDuration 3600 and elapsed 1200 leave 2400, while the timer count was
                // already set back to 0 above.
                reporter.maxDuration = reporter.maxDuration - elapsed;
            }
        }
    }
}
