package com.sysaria.sdk.external.model;

/**
 * The server config's login rule. The time limit applies to an account only when its play-time
 * entry has a daily allowance; 0 minutes means the account plays without limit.
 */
public class LoginRule {
    private final boolean disabled;
    private final boolean timeLimited;
    private final boolean timeChecked;
    /**
     * Not final: applyPlayTime sets it after construction, and it is null until then.
     */
    private PlayTimeInfo playTime;

    public LoginRule(boolean disabled, boolean timeLimited, boolean timeChecked) {
        this.disabled = disabled;
        this.timeLimited = timeLimited;
        this.timeChecked = timeChecked;
    }

    public void applyPlayTime(PlayTimeInfo playTime) {
        this.playTime = playTime;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isTimeLimited() {
        // All three must hold: the server flag, an applied play-time entry and a positive daily
        // allowance. For example, the flag on with total_minutes 0 gives false.
        return timeLimited && playTime != null && playTime.getTotalMinutes() > 0;
    }

    public boolean isTimeChecked() {
        return timeChecked;
    }
}
