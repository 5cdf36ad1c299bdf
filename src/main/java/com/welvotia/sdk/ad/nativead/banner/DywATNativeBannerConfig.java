/*
 * Holds native banner styling chosen by the caller: ARGB colours as ints, a background resource
 * id, button visibility flags, a size and a refresh time. DywATNativeBannerView.setBannerConfig
 * copies these values into the library's own config.
 */
package com.welvotia.sdk.ad.nativead.banner;

import com.anythink.nativead.banner.api.ATNativeBannerSize;

public class DywATNativeBannerConfig {
    public int titleColor = 0xff333333;
    public int descColor = 0xff888888;
    public int ctaColor = 0xffffffff;
    public int ctaBgColor = 0xffe7373f;
    public int backgroupResId = 0;
    public boolean isCloseBtnShow = false;
    public boolean isCtaBtnShow = true;
    public ATNativeBannerSize bannerSize = ATNativeBannerSize.BANNER_SIZE_AUTO;
    public long refreshTime = -1;
}
