// Stand-in for the TopOn (AnyThink) ads SDK: the look of a native banner (colours, background, buttons).
package com.anythink.nativead.banner.api;

public class ATNativeBannerConfig {
    public int titleColor;
    public int descColor;
    public int ctaColor;
    public int ctaBgColor;
    public int backgroupResId;
    public boolean isCloseBtnShow;
    public boolean isCtaBtnShow;

    public ATNativeBannerConfig() {
    }
}
