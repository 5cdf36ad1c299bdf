// Stand-in for the ByteDance AppLog SDK: its init settings.
package com.bytedance.applog;

public class InitConfig {
    private final String aid;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public String getAid() {
        return aid;
    }
}
