// Stand-in for the TopOn (AnyThink) ads SDK: the base of the ad objects a custom adapter hands back when it has loaded.
package com.anythink.core.api;

public abstract class BaseAd {
}
