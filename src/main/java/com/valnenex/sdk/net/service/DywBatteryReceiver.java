/*
 * Turns each battery-changed broadcast into a whole percentage and stores it in shared
 * preferences, where later requests read it.
 */
package com.valnenex.sdk.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.valnenex.mobile.utils.ImageUtils;

/**
 * Keeps the battery level (percent) under "valnenex_phone_battery", where the login and register
 * requests read it.
 */
public class DywBatteryReceiver extends BroadcastReceiver
{
    public DywBatteryReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
        {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level (-1) or a non-positive scale leaves the stored value unchanged and
        // avoids a division by zero.
        if (level < 0 || scale <= 0)
        {
            return;
        }
        // Integer division rounds down: level 37 of scale 50 gives 74, and level 1 of scale 3
        // gives 33.
        ImageUtils.setSharePreferences(context, "valnenex_phone_battery", level * 100 / scale);
    }
}
