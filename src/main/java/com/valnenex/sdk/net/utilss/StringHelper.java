package com.valnenex.sdk.net.utilss;

public class StringHelper
{
    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String str)
    {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str)
    {
        return !isBlank(str);
    }
}
