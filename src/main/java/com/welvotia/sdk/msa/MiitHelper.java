package com.welvotia.sdk.msa;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.valnenex.sdk.net.model.PhoneModel;

/**
 * Asks the MSA library for the device ids (oaid, vaid, aaid) and reports them through
 * AppIdsUpdater. The oaid is also kept in PhoneModel.oaid for the requests.
 */
public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        int nres = MdidSdkHelper.InitSdk(cxt, true, this);
        Log.i("valnenex", "msa InitSdk return : " + nres);
        // A non-zero code means the library could not start: the device counts as unsupported.
        if (nres != 0) {
            _listener.isSupport(false);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        _listener.isSupport(isSupport);
        if (supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();
        PhoneModel.oaid = oaid;
        _listener.OnIdsAvalid(oaid, vaid, aaid);
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid, String vaid, String aaid);

        void isSupport(boolean isSupport);
    }
}
