// Stand-in for the ByteDance AppLog SDK (InitConfig), written for this project; it holds only the
// members the project calls.
package com.bytedance.applog;

public class InitConfig {

    private final String appId;
    private final String channel;
    private boolean enablePlay;
    private int uriConfig;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isEnablePlay() {
        return enablePlay;
    }

    public int getUriConfig() {
        return uriConfig;
    }
}
