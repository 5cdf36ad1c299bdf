/*
 * Loads the plugin configuration from the Robolectric application through the DywPluginFactory
 * singleton and then checks what its lookups return. Both tests call loadPluginInfo before any
 * lookup, so neither depends on the other having run first.
 */
package com.valnenex.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The plugin config the SDK reads at attach: an unconfigured type gives no plugin, and params and
// domains are kept apart; an absent number reads as 0.
@RunWith(RobolectricTestRunner.class)
public class DywPluginFactoryTest {

    @Test
    public void anUnconfiguredTypeGivesNoPluginAndDomainsAreNotParams() throws Exception {
        DywPluginFactory factory = DywPluginFactory.getInstance();
        factory.loadPluginInfo(RuntimeEnvironment.getApplication());

        // The pay plugin type has no entry in the test configuration, so initPlugin must return
        // null rather than a plugin.
        assertNull(factory.initPlugin(DywConstants.PLUGIN_TYPE_PAY));

        DywSDKParams params = factory.getSDKParams(RuntimeEnvironment.getApplication());
        DywSDKDomain domains = factory.getSDKDomain(RuntimeEnvironment.getApplication());
        // Checks both directions at once: a domain key must not appear among the params, and a
        // params key must not appear among the domains.
        assertTrue(!params.contains("DOMAIN") && !domains.contains("DYW_INIT_SDK_TYPE"));
    }

    @Test
    public void anAbsentNumberReadsAsZero() throws Exception {
        DywPluginFactory factory = DywPluginFactory.getInstance();
        factory.loadPluginInfo(RuntimeEnvironment.getApplication());

        // getInt on a key that is not there must give 0 rather than fail, for the params and for
        // the domains alike.
        assertEquals(0, factory.getSDKParams(RuntimeEnvironment.getApplication()).getInt("NO_SUCH_KEY"));
        assertEquals(0, factory.getSDKDomain(RuntimeEnvironment.getApplication()).getInt("NO_SUCH_KEY"));
    }
}
