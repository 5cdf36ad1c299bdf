// Stand-in for the WeChat OpenSDK: base of the responses WeChat sends back to the app
// (carried in the extras of the Intent that starts <package>.wxapi.WXEntryActivity).
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("type", getType());
        bundle.putInt("err_code", errCode);
        bundle.putString("err_str", errStr);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("err_code");
        errStr = bundle.getString("err_str");
    }
}
