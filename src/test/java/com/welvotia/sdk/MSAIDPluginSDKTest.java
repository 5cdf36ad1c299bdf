/*
 * Checks the MSA id plugin that DywPluginFactory creates for PLUGIN_TYPE_MSAID. It first reports
 * no support; after isInited returns true, it reports support and builds its device id from the
 * stored oaid and aaid.
 */
package com.welvotia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnenex.game.sdk.DywConstants;
import com.valnenex.game.sdk.DywPluginFactory;
import com.valnenex.game.sdk.DywSDK;
import com.valnenex.sdk.net.model.PhoneModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The OAID plugin reports the ids MiitHelper got from the MSA library.
@RunWith(RobolectricTestRunner.class)
public class MSAIDPluginSDKTest {

    @Test
    public void reportsTheIdsMiitHelperGot() {
        MSAIDPluginSDK plugin = (MSAIDPluginSDK) DywPluginFactory.getInstance().initPlugin(DywConstants.PLUGIN_TYPE_MSAID);
        assertFalse(plugin.isSupported());

        // isInited is called before the second isSupported check, which the test expects to have
        // turned true after this call.
        assertTrue(plugin.isInited());

        SharedPreferences ids = DywSDK.getInstance().getApplication().getSharedPreferences("msa_ids", Context.MODE_PRIVATE);
        assertTrue(plugin.isSupported());
        // The device id is the oaid, then _valnenex_, then the aaid, both read from the msa_ids
        // preferences; the oaid must also appear in PhoneModel.oaid.
        assertEquals(ids.getString("oaid", null) + "_valnenex_" + ids.getString("aaid", null), plugin.getDeviceID());
        assertEquals(ids.getString("oaid", null), PhoneModel.oaid);
    }
}
