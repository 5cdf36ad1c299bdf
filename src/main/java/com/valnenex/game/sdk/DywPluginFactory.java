package com.valnenex.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads assets/dyw_plugin_config.xml: the plugin class of each plugin type, the SDK params and the
 * domain params. Layout:
 * <pre>
 * &lt;config&gt;
 *     &lt;plugins&gt;&lt;plugin type="1" name="com.example.UserPlugin"/&gt;&lt;/plugins&gt;
 *     &lt;params&gt;&lt;param name="KEY" value="VALUE"/&gt;&lt;/params&gt;
 *     &lt;domains&gt;&lt;param name="DOMAIN" value="http://host"/&gt;&lt;/domains&gt;
 * &lt;/config&gt;
 * </pre>
 */
public class DywPluginFactory {

    private static final String PLUGIN_CONFIG_FILE = "dyw_plugin_config.xml";

    private static DywPluginFactory instance;

    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();
    private Map<String, String> params = new HashMap<String, String>();
    private Map<String, String> domains = new HashMap<String, String>();

    private DywPluginFactory() {
    }

    public static DywPluginFactory getInstance() {
        if (instance == null) {
            instance = new DywPluginFactory();
        }
        return instance;
    }

    /**
     * Replaces whatever an earlier call read. When the file is absent everything stays empty and
     * FileNotFoundException is thrown; a malformed file keeps what was read before the error.
     */
    public void loadPluginInfo(Context context) throws FileNotFoundException {
        supportedPlugins.clear();
        params.clear();
        domains.clear();

        InputStream in;
        try {
            in = context.getAssets().open(PLUGIN_CONFIG_FILE);
        } catch (IOException e) {
            throw new FileNotFoundException(PLUGIN_CONFIG_FILE + " : " + e.getMessage());
        }

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            Map<String, String> section = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("params".equals(tag)) {
                        section = params;
                    } else if ("domains".equals(tag)) {
                        section = domains;
                    } else if ("plugins".equals(tag)) {
                        section = null;
                    } else if ("plugin".equals(tag)) {
                        int type = Integer.parseInt(parser.getAttributeValue(null, "type").trim());
                        String name = parser.getAttributeValue(null, "name").trim();
                        supportedPlugins.put(type, name);
                        Log.i("valnenex", "plugin type " + type + " : " + name);
                    } else if ("param".equals(tag) && section != null) {
                        section.put(parser.getAttributeValue(null, "name").trim(), parser.getAttributeValue(null, "value"));
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e("valnenex", "parse " + PLUGIN_CONFIG_FILE + " error : " + e.getMessage());
        } catch (IOException e) {
            Log.e("valnenex", "read " + PLUGIN_CONFIG_FILE + " error : " + e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Never null: empty when no config was read.
     */
    public DywSDKParams getSDKParams(Context context) {
        return new DywSDKParams(params);
    }

    public DywSDKDomain getSDKDomain(Context context) {
        return new DywSDKDomain(domains);
    }

    /**
     * The application's &lt;meta-data&gt;; an empty bundle when there is none.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    public String getPluginName(int type) {
        return supportedPlugins.get(type);
    }

    /**
     * Creates the plugin configured for the type, or returns null when none is configured or it
     * cannot be created. A class with a static getInstance() is used through it; otherwise a
     * constructor taking an Activity gets DywSDK's current activity; otherwise the no-arg
     * constructor is used.
     */
    public Object initPlugin(int type) {
        String name = getPluginName(type);
        if (name == null) {
            Log.i("valnenex", "plugin type " + type + " is not configured");
            return null;
        }
        try {
            Class<?> clazz = Class.forName(name);
            try {
                Method getInstance = clazz.getMethod("getInstance");
                if (Modifier.isStatic(getInstance.getModifiers())) {
                    return getInstance.invoke(null);
                }
            } catch (NoSuchMethodException e) {
                // no singleton accessor
            }
            try {
                return clazz.getConstructor(Activity.class).newInstance(DywSDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                return clazz.newInstance();
            }
        } catch (Exception e) {
            Log.e("valnenex", "init plugin " + name + " error : " + e);
            e.printStackTrace();
        }
        return null;
    }
}
