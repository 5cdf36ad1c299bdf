package com.valnenex.game.sdk.utils;

import android.content.Context;

import com.valnenex.game.sdk.DywPluginFactory;

/**
 * Readers of the application's manifest meta-data.
 */
public class DywMetaDataUtils {

    /**
     * 0 when the key is absent or its value is not an integer.
     */
    public static int getIntFromMetaData(Context context, String key) {
        return DywPluginFactory.getInstance().getMetaData(context).getInt(key);
    }

    /**
     * The value as text, whatever its stored type; null when the key is absent.
     */
    public static String getStringFromMetaData(Context context, String key) {
        Object value = DywPluginFactory.getInstance().getMetaData(context).get(key);
        return value == null ? null : String.valueOf(value);
    }
}
