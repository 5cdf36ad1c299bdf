// Stand-in for the TopOn (AnyThink) ads SDK: the splash "eye" (shrink-to-corner) ad handed to onAdDismiss (only passed through).
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
