package com.valnenex.sdk.net.utilss.reflection;

import java.lang.reflect.Type;

public class ReflectionUtils
{
    /**
     * The type descriptor JsonUtility builds beans from: the class itself.
     */
    public static Type discoverType(Class<?> clazz)
    {
        return clazz;
    }
}
