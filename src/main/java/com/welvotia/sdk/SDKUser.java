/*
 * Routes the platform's user actions (login, logout, exit, extra data and register or pay reports)
 * to the ValneNexSDK singleton. The constructor first initializes ValneNexSDK with the platform's
 * SDK params.
 */
package com.welvotia.sdk;

import android.app.Activity;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.game.sdk.DywUserAdapter;
import com.valnenex.game.sdk.DywUserExtraData;
import com.valnenex.game.sdk.utils.DywArrays;
import com.welvotia.sdk.control.ValneNexSDK;

/**
 * Thin adapter that forwards each user call to the ValneNexSDK singleton.
 */
public class SDKUser extends DywUserAdapter {

    /**
     * Only these three are reported as supported, though submitExtraData, reportRegister and
     * reportPay also forward.
     */
    private String[] supportedMethods = {"login", "logout", "exit"};

    /**
     * The Activity argument is not used. initSDK runs again each time an SDKUser is built.
     */
    public SDKUser(Activity context) {
        ValneNexSDK.getInstance().initSDK(DywSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        ValneNexSDK.getInstance().loginSDK();
    }

    @Override
    public void logout() {
        ValneNexSDK.getInstance().logoutSDK();
    }

    @Override
    public void exit() {
        ValneNexSDK.getInstance().exitSDK();
    }

    @Override
    public void submitExtraData(DywUserExtraData userExtraData) {
        ValneNexSDK.getInstance().submitExtraDataSDK(userExtraData);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return DywArrays.contain(supportedMethods, method);
    }

    @Override
    public void reportRegister(int stageResult) {
        ValneNexSDK.getInstance().reportRegister(stageResult);
    }

    @Override
    public void reportPay() {
        ValneNexSDK.getInstance().reportPay();
    }

}
