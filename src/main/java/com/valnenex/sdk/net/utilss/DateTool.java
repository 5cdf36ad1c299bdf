package com.valnenex.sdk.net.utilss;

import android.content.Context;

import com.valnenex.mobile.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTool
{
    public static String yyyy_MM_dd = "yyyy-MM-dd";

    private static final String FIRST_DAY_KEY = "DYW_FIRST_DAY";

    public static String getNowDate(String pattern)
    {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * True while today is the day of the first call on this device (that day is stored on the
     * first call).
     */
    public static boolean isSameDay(Context context)
    {
        String today = getNowDate(yyyy_MM_dd);
        String firstDay = ImageUtils.getStringKeyForValue(context, FIRST_DAY_KEY);
        if (StringHelper.isBlank(firstDay))
        {
            ImageUtils.setSharePreferences(context, FIRST_DAY_KEY, today);
            return true;
        }
        return today.equals(firstDay);
    }
}
