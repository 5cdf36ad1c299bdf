// Stand-in for the TopOn (AnyThink) ads SDK: the base class a custom network's init manager extends.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public abstract class ATInitMediation {

    public abstract String getNetworkName();

    public abstract void initSDK(Context context, Map<String, Object> serviceExtras);

    public abstract String getNetworkVersion();
}
