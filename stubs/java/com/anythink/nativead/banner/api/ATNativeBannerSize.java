// Stand-in for the TopOn (AnyThink) ads SDK: the size of a native banner.
package com.anythink.nativead.banner.api;

public enum ATNativeBannerSize {
    BANNER_SIZE_AUTO
}
