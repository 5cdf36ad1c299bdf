package com.valnenex.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.valnenex.mobile.utils.ImageUtils;
import com.welvotia.sdk.MSAApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

// How proxy names are resolved, beyond the leading-dot names the application start takes.
@RunWith(RobolectricTestRunner.class)
public class DywSDKTest {

    private static Class<?> proxyClass(String name) {
        Object proxy = ReflectionHelpers.callInstanceMethod(DywSDK.getInstance(), "newApplicationInstance",
                ClassParameter.from(Application.class, RuntimeEnvironment.getApplication()),
                ClassParameter.from(String.class, name));
        return proxy == null ? null : proxy.getClass();
    }

    @Test
    public void aNameWithoutTheLeadingDotIsFullAndAMissingClassGivesNoProxy() {
        assertEquals(MSAApplication.class, proxyClass("com.welvotia.sdk.MSAApplication"));
        // without the dot the short name is taken as a full name, and a missing class gives no proxy
        assertNull(proxyClass("DywApplication"));
        assertNull(proxyClass(".NoSuchApplication"));
    }

    @Test
    public void aSecondaryProcessGetsItsWebViewFolderAtEveryLaunch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a config without the DywApplication proxy, and an earlier launch of the secondary process
        ((List<?>) ReflectionHelpers.getField(DywSDK.getInstance(), "applicationListeners")).clear();
        ImageUtils.setSharePreferences(app, "DYW_WEBVIEW_SET", true);
        ShadowApplication.setProcessName(app.getPackageName() + ":web");

        DywSDK.getInstance().onAppCreate(app);

        assertEquals(app.getPackageName() + ":web", ReflectionHelpers.callStaticMethod(
                Class.forName("android.webkit.WebViewFactory"), "getDataDirectorySuffix"));
    }
}
