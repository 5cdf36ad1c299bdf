/*
 * String constants naming the ad formats used with ATSDK (banner, native, interstitial, splash,
 * native splash, native banner, rewarded video), plus a key for screen orientation.
 */
package com.welvotia.sdk;

public class AdConstants {

    public static final String TOPON_BANNER = "Banner";
    public static final String TOPON_NATIVE = "Native";
    public static final String TOPON_INTERSTITAL = "Interstitial";
    public static final String TOPON_SPLASH = "Splash";
    public static final String TOPON_NATIVE_SPLASH = "NativeSplash";
    public static final String TOPON_NATIVE_BANNER = "NativeBanner";
    public static final String TOPON_REWARDEDVIDEO = "RewardedVideo";
    public static final String SCREEN_ORIENTATION = "SCREEN_ORIENTATION";
}
