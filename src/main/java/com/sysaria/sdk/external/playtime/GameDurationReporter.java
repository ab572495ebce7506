/*
 * Tracks play time through one shared reporter. A PlayTimer ticks every 10 seconds, and its
 * PlayTimeTickListener uploads progress every reportInterval seconds, warns once near the limit
 * and stops at maxDuration. PlayTimeReportCallback handles each reply and may reset the timer or
 * shrink maxDuration. The fields are package-level so those classes can change them. stop() clears
 * warned and timeUp so the next run can warn and end again.
 */
package com.sysaria.sdk.external.playtime;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKInitHelper;
import com.sysaria.sdk.external.SdkDataManager;
import com.sysaria.sdk.external.model.PlayTimeRequest;

/**
 * 游戏时常上报
 */
public class GameDurationReporter {
    private static GameDurationReporter instance;
    PlayTimer timer;

    long reportInterval = 60;// 上报间隔，单位秒
    long maxDuration = 60 * 60;// 游戏时间限制，单位秒
    long warnBeforeSeconds = 60 * 10;// 时长用完前的提醒时间，单位秒
    boolean warned;
    boolean timeUp;

    private GameDurationReporter() {
        clampWarnThreshold();
        timer = new PlayTimer();
        timer.setTickListener(new PlayTimeTickListener(this));
    }

    /**
     * With a 5 minute limit (300 s), the default 600 s lead would already be past, so it drops to
     * 60 s. Once lowered, a larger limit does not raise it again.
     */
    private void clampWarnThreshold() {
        if (warnBeforeSeconds >= maxDuration) {
            warnBeforeSeconds = 60;
        }
    }

    /**
     * 恢复timer
     */
    public void resume() {
        SGameLog.i("GameDurationReporter", "resumeTimer");
        timer.resume();
    }

    /**
     * 启动timer
     */
    public void start() {
        SGameLog.i("GameDurationReporter", "startTimer");
        timer.start();
    }

    /**
     * 停止timer并重置状态
     */
    public void stop() {
        SGameLog.i("GameDurationReporter", "stopTimer");
        timer.stop();
        warned = false;
        timeUp = false;
    }

    public static GameDurationReporter getInstance() {
        if (instance == null) {
            instance = new GameDurationReporter();
        }
        return instance;
    }

    /**
     * 上报游戏时长
     */
    final void reportPlayTime(long seconds) {
        SZSDKInitHelper initHelper = SZSDK.getInstance().getSdkInitHelper();
        PlayTimeRequest request = new PlayTimeRequest();
        initHelper.fillDeviceInfo(request);
        // The play time is sent in whole minutes: 600 seconds / 60 gives 10.
        int playTime = (int) (seconds / reportInterval);
        SGameLog.i("playTime:" + playTime);
        request.setPlayTime(playTime);
        SdkDataManager dataManager = SZSDK.getInstance().getSdkDataManager();
        dataManager.uploadPlayTime(request, new PlayTimeReportCallback(this, dataManager, seconds));
    }

    /**
     * @param maxDurationMinutes 分钟为单位
     */
    public void setMaxDurationMinutes(long maxDurationMinutes) {
        // reportInterval is 60, so this turns minutes into seconds: 45 minutes become 2700.
        this.maxDuration = maxDurationMinutes * reportInterval;
        clampWarnThreshold();
    }

    /**
     * 设置已游戏时长
     *
     * @param startMinutes 分钟为单位
     */
    public void setElapsedMinutes(int startMinutes) {
        timer.setStartTime((int) (startMinutes * reportInterval));
    }

    /**
     * 暂停timer
     */
    public void pause() {
        SGameLog.i("GameDurationReporter", "pauseTimer");
        timer.pause();
    }
}
