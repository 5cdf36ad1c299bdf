package com.valnenex.sdk.net.utilss.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds beans from the server's JSON answers. Each JSON key fills the bean field of exactly the
 * same name (declared in the class or a superclass; static fields are skipped), whatever its
 * access. Keys without a field, and JSON null, are ignored, so those fields keep their defaults.
 * Values are converted to the field type: numbers and numeric strings to int/long/double/float,
 * anything to String, true/false or 1/0 to boolean, objects to nested beans and arrays to
 * List&lt;Bean&gt; (element type from the field's type argument).
 */
public class JsonUtility
{
    public static Object createStrongObjectFromJSON(Type type, String json) throws Exception
    {
        String text = json.trim();
        if (text.startsWith("["))
        {
            return toValue(type, new JSONArray(text));
        }
        return toValue(type, new JSONObject(text));
    }

    private static Object createBean(Class<?> clazz, JSONObject object) throws Exception
    {
        java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object bean = constructor.newInstance();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
                {
                    continue;
                }
                if (!object.has(field.getName()) || object.isNull(field.getName()))
                {
                    continue;
                }
                field.setAccessible(true);
                field.set(bean, toValue(field.getGenericType(), object.get(field.getName())));
            }
        }
        return bean;
    }

    private static Object toValue(Type type, Object value) throws Exception
    {
        Class<?> raw = rawClass(type);
        if (raw == String.class)
        {
            return String.valueOf(value);
        }
        if (raw == int.class || raw == Integer.class)
        {
            return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(value.toString().trim());
        }
        if (raw == long.class || raw == Long.class)
        {
            return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(value.toString().trim());
        }
        if (raw == double.class || raw == Double.class)
        {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
        }
        if (raw == float.class || raw == Float.class)
        {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString().trim());
        }
        if (raw == boolean.class || raw == Boolean.class)
        {
            if (value instanceof Boolean)
            {
                return value;
            }
            String s = value.toString().trim();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        if (List.class.isAssignableFrom(raw))
        {
            Type elementType = Object.class;
            if (type instanceof ParameterizedType)
            {
                elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++)
            {
                list.add(array.isNull(i) ? null : toValue(elementType, array.get(i)));
            }
            return list;
        }
        if (raw == Object.class)
        {
            return value;
        }
        return createBean(raw, (JSONObject) value);
    }

    private static Class<?> rawClass(Type type)
    {
        if (type instanceof ParameterizedType)
        {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof Class)
        {
            return (Class<?>) type;
        }
        return Object.class;
    }
}
