// Stand-in for the MSA OAID SDK's library loader: keeps the context it was started with.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static Context context;

    public static void InitEntry(Context context) {
        JLibrary.context = context;
    }
}
