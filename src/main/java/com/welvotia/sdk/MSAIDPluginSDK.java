/*
 * Collects device advertising ids through MiitHelper: isInited starts the request with this object
 * as the listener, and OnIdsAvalid and isSupport store the results for getDeviceID and
 * isSupported.
 */
package com.welvotia.sdk;

import android.util.Log;

import com.valnenex.game.sdk.DywMSAID;
import com.valnenex.game.sdk.DywSDK;
import com.welvotia.sdk.msa.MiitHelper;

public class MSAIDPluginSDK implements DywMSAID, MiitHelper.AppIdsUpdater{

    private boolean inited = false;
    private MiitHelper miitHelper;
    private String oaid = null;
    private String vaid = null;
    private String aaid = null;
    private boolean isSupport = false;
    
    @Override
    public String getDeviceID() {
        // Null ids become "null", so before OnIdsAvalid arrives this returns "null_valnenex_null".
        return oaid + "_valnenex_" +aaid;
    }

    /**
     * Each call builds a new MiitHelper and requests the ids again; inited becomes true at once,
     * before any callback arrives.
     */
    @Override
    public boolean isInited() {
        miitHelper = new MiitHelper(this);
        miitHelper.getDeviceIds(DywSDK.getInstance().getApplication());
        inited = true;
        Log.e("valnenex","msa id inited");
        return inited;
    }
    
    /**
     * Returns false before isInited is called; after that, false until the isSupport callback
     * reports true.
     */
    @Override
    public boolean isSupported() {
        if (!inited) {
            Log.e("valnenex", "msa id is not init");
            return false;
        }
        return isSupport;
    }

    /**
     * Each callback replaces the earlier ids; vaid is kept and logged but is not part of
     * getDeviceID.
     */
    @Override
    public void OnIdsAvalid(String oaid, String vaid, String aaid) {
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        Log.i("valnenex", "msa ids oaid ： " + oaid);
        Log.i("valnenex", "msa ids vaid ： " + vaid);
        Log.i("valnenex", "msa ids aaid ： " + aaid);
    }

    @Override
    public void isSupport(boolean isSupport) {
        this.isSupport = isSupport;
        Log.i("valnenex","msa id isSupport ： " + isSupport);
    }
    

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }


}
