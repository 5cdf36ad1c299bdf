package com.valnenex.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.welvotia.sdk.DywApplication;
import com.welvotia.sdk.MSAApplication;
import com.welvotia.sdk.addictioncheck.application.ValneNexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;

// Rules the SDK's start rests on: how proxy names are resolved, and what an absent param gives.
@RunWith(RobolectricTestRunner.class)
public class DywSDKTest {

    private static Class<?> proxyClass(String name) {
        Object proxy = ReflectionHelpers.callInstanceMethod(DywSDK.getInstance(), "newApplicationInstance",
                ClassParameter.from(Application.class, RuntimeEnvironment.getApplication()),
                ClassParameter.from(String.class, name));
        return proxy == null ? null : proxy.getClass();
    }

    @Test
    public void aLeadingDotNamesAClassUnderTheSdkPackageOtherNamesAreFull() {
        assertEquals(DywApplication.class, proxyClass(".DywApplication"));
        assertEquals(ValneNexApplication.class, proxyClass(".addictioncheck.application.ValneNexApplication"));
        assertEquals(MSAApplication.class, proxyClass("com.welvotia.sdk.MSAApplication"));
        // without the dot the short name is taken as a full name, and a missing class gives no proxy
        assertNull(proxyClass("DywApplication"));
        assertNull(proxyClass(".NoSuchApplication"));
    }

    @Test
    public void absentParamsGiveTheGuardedDefaults() {
        DywSDK sdk = DywSDK.getInstance();
        DywSDKParams configured = sdk.developInfo;
        try {
            sdk.developInfo = new DywSDKParams(Collections.singletonMap("DYW_Channel", "67"));
            assertEquals(67, sdk.getCurrChannel());
            assertEquals(0, sdk.getAppID());
            assertEquals("", sdk.getAppKey());
            assertEquals("", sdk.getSDKVersionCode());
            // no auth url: the token check goes to the platform domain
            assertNull(sdk.getAuthURL());
            assertNull(sdk.developInfo.getBoolean("DYW_PAY_SDK_STATE"));
        } finally {
            sdk.developInfo = configured;
        }
    }
}
