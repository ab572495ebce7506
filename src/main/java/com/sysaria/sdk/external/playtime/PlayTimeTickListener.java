/*
 * Runs on every PlayTimer tick with the total seconds counted and applies the reporter's rules in
 * order: upload, one-time warning, then the limit.
 */
package com.sysaria.sdk.external.playtime;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.model.GameUserStatus;

/**
 * 游戏时长计时器回调处理
 */
class PlayTimeTickListener implements PlayTimer.TickListener {
    final GameDurationReporter reporter;

    PlayTimeTickListener(GameDurationReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onTick(long seconds) {
        if (reporter.timeUp) {
            return;
        }
        if (seconds % reporter.reportInterval == 0) {
            SGameLog.i("sendDataToServer");
            reporter.reportPlayTime(seconds);
        }
        // With maxDuration 3600 and warnBeforeSeconds 600, counting from 0, this fires at 3000
        // seconds and shows "10".
        if (!reporter.warned && (reporter.maxDuration - seconds) <= reporter.warnBeforeSeconds) {          // 剩余时长不足提醒时间时弹出提示
            reporter.warned = true;
            SZSDK.getInstance().getSdkInitHelper().showLastTimeTip(SZSDK.getInstance().getContext(), (reporter.warnBeforeSeconds / 60) + "");
        }
        // Checked last, so the tick that reaches the limit, e.g. 3600, is still uploaded first.
        // timer.stop is called directly and leaves timeUp set, so the early return above ignores
        // later ticks until GameDurationReporter.stop clears it.
        if (seconds >= reporter.maxDuration) {                                          // 游戏时长到了
            SGameLog.i("over");
            reporter.timeUp = true;
            reporter.timer.stop();
            SZSDK.getInstance().getLoginPlugin().showStatusDialog(null, null, null, GameUserStatus.OVER_PLAY_TIME);
        }
    }
}
