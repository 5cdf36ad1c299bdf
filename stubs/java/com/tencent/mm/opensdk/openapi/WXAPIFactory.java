// Stand-in for the WeChat OpenSDK: factory of the IWXAPI object.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImplStandIn(context, appId);
    }
}
