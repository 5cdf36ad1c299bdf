package com.valnenex.game.sdk;

/**
 * User plugin (type DywConstants.PLUGIN_TYPE_USER) with empty defaults, so an implementation
 * overrides only the calls its platform supports.
 */
public abstract class DywUserAdapter implements DywPlugin {

    public static final int PLUGIN_TYPE = DywConstants.PLUGIN_TYPE_USER;

    public void login() {

    }

    public void logout() {

    }

    public void exit() {

    }

    public void submitExtraData(DywUserExtraData extraData) {

    }

    public void reportRegister(int stage) {

    }

    public void reportPay() {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
