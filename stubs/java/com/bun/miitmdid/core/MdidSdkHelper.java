// Stand-in for the MSA OAID SDK's entry point. It plays the phone's id service: the ids are made
// once per app install (random, kept in the prefs file "msa_ids") and reported to the listener at once.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    // Returned when JLibrary.InitEntry was not called.
    private static final int INIT_HELPER_CALL_ERROR = -1;

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (JLibrary.context == null) {
            return INIT_HELPER_CALL_ERROR;
        }
        SharedPreferences prefs = context.getSharedPreferences("msa_ids", Context.MODE_PRIVATE);
        final String oaid = isGetOAID ? id(prefs, "oaid") : "";
        final String vaid = id(prefs, "vaid");
        final String aaid = id(prefs, "aaid");
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return vaid;
            }

            @Override
            public String getAAID() {
                return aaid;
            }
        });
        return 0;
    }

    private static String id(SharedPreferences prefs, String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }
}
