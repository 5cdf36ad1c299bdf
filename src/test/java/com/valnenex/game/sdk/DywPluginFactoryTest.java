package com.valnenex.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvotia.sdk.BuglySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The plugin config the SDK reads at attach: plugins by type, params and domains kept apart.
@RunWith(RobolectricTestRunner.class)
public class DywPluginFactoryTest {

    @Test
    public void configGivesPluginsParamsAndDomainsEachTheirOwn() throws Exception {
        DywPluginFactory factory = DywPluginFactory.getInstance();
        factory.loadPluginInfo(RuntimeEnvironment.getApplication());

        assertEquals("com.welvotia.sdk.SDKUser", factory.getPluginName(DywConstants.PLUGIN_TYPE_USER));
        assertTrue(factory.initPlugin(DywConstants.PLUGIN_TYPE_CRASH) instanceof BuglySDK);
        // a type with no plugin configured gives no plugin
        assertNull(factory.initPlugin(DywConstants.PLUGIN_TYPE_PAY));

        DywSDKParams params = factory.getSDKParams(RuntimeEnvironment.getApplication());
        DywSDKDomain domains = factory.getSDKDomain(RuntimeEnvironment.getApplication());
        assertEquals(1, params.getInt("DYW_INIT_SDK_TYPE"));
        assertTrue(params.getBoolean("DYW_PAY_SDK_STATE"));
        assertTrue(domains.getString("DOMAIN").startsWith("http://127.0.0.1:"));
        // a domain is not a param, nor a param a domain
        assertTrue(!params.contains("DOMAIN") && !domains.contains("DYW_INIT_SDK_TYPE"));
    }
}
